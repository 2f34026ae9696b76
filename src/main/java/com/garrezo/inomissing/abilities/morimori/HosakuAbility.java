/*
 * Grows plants in a sphere around the user. harvest walks every block in a box, skips those
 * outside the radius, greens ground blocks and sometimes sprouts a plant on them, and bone-meals
 * other growable blocks up to twice each. Every block change first passes mayChange, which checks
 * both build protection and claim events for the intended new state. onUse runs this only on the
 * server: it plays a pose, then starts the full cooldown when something grew, or a twentieth of it
 * with a message when nothing did.
 */
package com.garrezo.inomissing.abilities.morimori;

import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.ClaimEvents;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.RandomPatchConfiguration;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class HosakuAbility extends Ability {
    /**
     * Odds for sprout to try a biome flower: one call in 3.
     */
    private static final int FLOWER_SHARE = 3;
    /**
     * HARVEST_RADIUS and HARVEST_DEPTH are base values that harvest passes through SizeRule.reach
     * before use.
     */
    private static final int HARVEST_RADIUS = 6;
    private static final int HARVEST_DEPTH = 2;
    /**
     * Upper bound on bone-meal applications per plant per use; a plant stops earlier once it is no
     * longer a valid target.
     */
    private static final int HARVEST_PASSES = 2;
    /**
     * Full cooldown after a use that grew something; a use that grew nothing gets 200 / 20 = 10
     * instead.
     */
    private static final float HARVEST_COOLDOWN = 200.0F;

    public static final RegistryObject<AbilityCore<HosakuAbility>> INSTANCE = MissingRegistry.registerAbility("ryokuka",
            "Hosaku", (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of(
                        "Every plant around the user grows as with bone meal, crops, saplings and flowers, and the dirt turns into grass. Nothing grows in a claim the user can't build in.",
                        null));

                return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, HosakuAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(HARVEST_COOLDOWN),
                                RangeComponent.getTooltip(HARVEST_RADIUS, RangeComponent.RangeType.AOE))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/hosaku.png"))
                        .build("inomissing");
            });

    private static final int POSE_TICKS = 12;

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public HosakuAbility(AbilityCore<HosakuAbility> core) {
        super(core);
        addComponents(animationComponent);
        addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel server)) {
            return;
        }

        // The pose starts before growing, so it plays even when nothing grows.
        animationComponent.start(entity, MissingAnimations.MORI_HOSAKU, POSE_TICKS);

        // On failure the message is sent and only a twentieth of the cooldown is started, so a use
        // that changed nothing costs far less wait.
        if (!harvest(server, entity)) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.mori.nothing_to_grow"));
            cooldownComponent.startCooldown(entity, HARVEST_COOLDOWN / 20.0F);
            return;
        }

        cooldownComponent.startCooldown(entity, HARVEST_COOLDOWN);
    }

    private static boolean mayChange(LivingEntity entity, BlockPos pos, BlockState intent) {
        // It checks the actual claim and the changes intended on each block at
        // the same time.
        return AkumaProtection.canAlterBlocksAt(entity, pos) && ClaimEvents.allowed(entity, pos, intent);
    }

    /**
     * Works on the block under a plant spot. One of the three ground blocks is replaced by the
     * block set here when the block above fails the m_60804_ test and the change is allowed. That
     * set block itself, with air above, gets a sprout with odds of one in chance; harvest passes
     * 4, so one in four. Returns whether anything changed.
     */
    private static boolean greenOne(ServerLevel server, LivingEntity entity, BlockPos at, int chance) {
        BlockState state = server.m_8055_(at);
        BlockPos up = at.m_7494_();

        if (state.m_60713_(Blocks.f_50493_) || state.m_60713_(Blocks.f_50546_) || state.m_60713_(Blocks.f_152549_)) {
            if (!server.m_8055_(up).m_60804_(server, up) && mayChange(entity, at, Blocks.f_50440_.m_49966_())) {
                // Flag 3 updates neighbours and sends the change to clients.
                server.m_7731_(at, Blocks.f_50440_.m_49966_(), 3);
                return true;
            }
        } else if (state.m_60713_(Blocks.f_50440_) && server.m_8055_(up).m_60795_()
            && server.f_46441_.m_188503_(chance) == 0 && mayChange(entity, up, Blocks.f_50034_.m_49966_())) {
            sprout(server, up);
            return true;
        }

        return false;
    }

    /**
     * Greens the dirt and bone-meals the plants around the user; returns whether
     * anything grew.
     */
    public static boolean harvest(ServerLevel server, LivingEntity entity) {
        BlockPos centre = entity.m_20183_();
        boolean grew = false;

        // With a size ability active the plot grows with the user.
        final double radius = SizeRule.reach(entity, INSTANCE.get(), HARVEST_RADIUS);
        // The box half-width is the radius rounded up. If SizeRule returns 6 and 2 unchanged, the
        // box spans 6 to each side and from 3 below to 2 above the centre; the extra layer below
        // the depth brings in the ground under the user's feet.
        final int reach = Mth.m_14165_(radius);
        final int depth = Mth.m_14165_(SizeRule.reach(entity, INSTANCE.get(), HARVEST_DEPTH));
        for (BlockPos pos : BlockPos.m_121940_(centre.m_7918_(-reach, -depth - 1, -reach), centre.m_7918_(reach, depth, reach))) {
            // Trims the box to a sphere. With radius 6, the corner offset (6, 0, 6) has squared
            // distance 72 > 36 and is skipped.
            if (pos.m_123331_(centre) > radius * radius) {
                continue;
            }

            BlockState state = server.m_8055_(pos);

            // Ground blocks go straight to greenOne and never reach the bone-meal branch below,
            // even if their block is bonemealable.
            if (state.m_60713_(Blocks.f_50440_) || state.m_60713_(Blocks.f_50493_) || state.m_60713_(Blocks.f_50546_)
                || state.m_60713_(Blocks.f_152549_)) {
                grew |= greenOne(server, entity, pos.m_7949_(), 4);
                continue;
            }

            // Only growable blocks the user may change are bone-mealed; the intent passed to
            // mayChange is the block's current state.
            if (!(state.m_60734_() instanceof BonemealableBlock bonemealable) || !mayChange(entity, pos, state)) {
                continue;
            }

            // Bone-meal each plant up to HARVEST_PASSES times.
            BlockPos base = pos.m_7949_();
            boolean any = false;
            // Each pass re-reads the state because growing changes it. A pass counts toward any
            // even when the random success roll fails, so a valid target always marks the use as
            // having grown.
            for (int i = 0; i < HARVEST_PASSES; i++) {
                BlockState now = server.m_8055_(base);
                if (!(now.m_60734_() instanceof BonemealableBlock b) || !b.m_7370_(server, base, now, false)) {
                    break;
                }

                if (b.m_214167_(server, server.f_46441_, base, now)) {
                    b.m_214148_(server, server.f_46441_, base, now);
                }

                any = true;
            }

            if (any) {
                // The world event plays at the plant only when at least one pass ran.
                server.m_46796_(1505, base, 0);
                grew = true;
            }
        }

        if (grew) {
            // The particle spread scales with the radius.
            ParticleBursts.burst(server, MissingParticles.MORI, entity.m_20185_(), entity.m_20186_() + 0.5, entity.m_20189_(), 40, radius * 0.4, 0.4, radius * 0.4, 0.02);

            // Both sounds, like the particles, play only when something grew.
            server.m_5594_(null, entity.m_20183_(), SoundEvents.f_144074_, SoundSource.PLAYERS, 1.5F, 0.7F);
            server.m_5594_(null, entity.m_20183_(), SoundEvents.f_144057_, SoundSource.PLAYERS, 1.5F, 0.6F);
        }

        return grew;
    }

    /**
     * One time in FLOWER_SHARE tries the biome's first flower patch; otherwise,
     * or if that fails, places a plain plant.
     */
    private static void sprout(ServerLevel server, BlockPos at) {
        // About one call in three looks at the first flower feature of the biome at the spot. It
        // is used only if its config is a RandomPatchConfiguration and placing its feature there
        // reports success.
        if (server.f_46441_.m_188503_(FLOWER_SHARE) == 0) {
            Biome biome = server.m_204166_(at).m_203334_();
            var features = biome.m_47536_().m_47815_();

            if (!features.isEmpty() && features.get(0).f_65378_() instanceof RandomPatchConfiguration patch
                && patch.f_191304_().m_203334_().m_226357_(server, server.m_7726_().m_8481_(), server.f_46441_, at)) {
                return;
            }
        }

        // Reached on the other two-in-three draws, or when the biome has no usable patch or
        // placing it failed.
        server.m_7731_(at, Blocks.f_50034_.m_49966_(), 3);
    }
}
