package com.garrezo.inomissing.abilities.toshitoshi;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.BlockScan;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.network.MissingNetwork;
import com.garrezo.inomissing.network.RotStagePacket;
import com.garrezo.inomissing.util.Ageing;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Oil Shock — aimed at a METAL wearer, it rusts their armor and weapons: each
 * piece loses half its durability. Aimed at a metal BLOCK instead, the metal
 * blocks around it crumble to dust.
 */
public class OilShockAbility extends GestureCastAbility {
    private static final int POSE_TICKS = 8;
    private static final float KEY_TICK = 1;
    private static final float REACH = 5.0F;
    static final float SHARE = 0.5F; // each rusted piece loses this much of its durability
    /** Ticks from the cast until an aged block crumbles. */
    private static final int CRUMBLE_TICKS = 40;

    private static final float COOLDOWN = 140;

    /** Metal blocks an Oil Shock can age. */
    public static final TagKey<Block> RUSTS = TagKey.m_203882_(Registries.f_256747_,
            new ResourceLocation("inomissing", "oil_shock_rusts"));

    private static final BlockParticleOption RUST = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_152599_.m_49966_());

    public static final RegistryObject<AbilityCore<OilShockAbility>> INSTANCE = MissingRegistry.registerAbility("oil_shock", "Oil Shock",
            (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("The user ages metal until it rusts and breaks. Aimed at an enemy, their metal weapon and armor lose half their durability. Aimed at a block, the metal blocks around it crumble to dust.", null));
                return new AbilityCore.Builder<OilShockAbility>(id, name, AbilityCategory.DEVIL_FRUITS, OilShockAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                ToshiHelper.castLine(KEY_TICK),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                DistortionFutureAbility.stat(MissingRegistry.stat("rot_gear_wear", "Durability Lost"), -Math.round(SHARE * 100), "%", false),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/oil_shock.png"))
                        .addGoalWrapper((mob, c) -> new OneShotGoals.CloseMelee<>(mob, c).setActivationDistance(REACH))
                        .build("inomissing");
            });

    public OilShockAbility(AbilityCore<OilShockAbility> core) {
        super(core, MissingAnimations.TOSHI_OIL_SHOCK, POSE_TICKS, KEY_TICK);
        this.addComponents(this.animationComponent, this.castComponent);
        this.addCanUseCheck(this::findsMetal);
    }

    /** Castable only if a metal wearer or metal block is in reach. */
    private Result findsMetal(LivingEntity entity, IAbility ability) {
        // On the client the check always passes; only the server scans for a wearer or blocks, so
        // the client never refuses a cast the server would allow.
        if (entity.m_9236_().m_5776_()) return Result.success();
        // The wearer is tried first, and the block scan only runs when no wearer is found. cast()
        // uses the same order, so an entity target always wins over a block.
        return wearer(entity) != null || !blocks(entity, ability).isEmpty() ? Result.success() : Result.fail(ToshiTexts.NO_METAL);
    }

    /** A metal wearer the entity may fight within reach. */
    @Nullable
    static LivingEntity wearer(LivingEntity entity) {
        // A target must pass all three tests: it may be fought, the ability is allowed at its
        // position, and it wears damageable metal gear. The failure text is shown only when no
        // target and no block qualify.
        return ToshiHelper.inReach(entity, REACH, INSTANCE.get(),
                t -> AkumaAim.mayFight(entity, t, INSTANCE.get()) && AkumaProtection.canUseAbilityAt(t, INSTANCE.get()) && metal(t));
    }

    /** Does this wearer have metal gear on, in any slot? */
    private static boolean metal(LivingEntity entity) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = entity.m_6844_(slot);
            // Both the metal tag and the damageable check are needed. A tagged item that cannot
            // take damage would have nothing to rust. cast() repeats this same test per slot.
            if (stack.m_204117_(Ageing.METAL_GEAR) && stack.m_41763_()) return true;
        }
        return false;
    }

    /** Blocks an aimed charge would age: the {@link #RUSTS} blocks around the aimed block. */
    private static List<BlockPos> blocks(LivingEntity entity, IAbility ability) {
        List<BlockPos> found = new ArrayList<>();
        // Mobs always get an empty list, so for them the ability can only target wearers.
        if (!(entity instanceof Player)) return found; // only players aim at blocks
        // Reach grows with the user's size factor, so larger users can aim at blocks further away.
        double reach = REACH * AkumaSize.factor(entity, ability, AkumaSize.Family.REACH);
        HitResult hit = entity.m_19907_(reach, 1.0F, false);
        // Only a real block hit counts. A miss also comes back as a BlockHitResult, so the type is
        // checked as well.
        if (!(hit instanceof BlockHitResult block) || hit.m_6662_() != HitResult.Type.BLOCK) return found;
        int radius = BlockScan.bound(1); // the charge reaches a little past the aimed block
        BlockPos origin = block.m_82425_();
        for (BlockPos pos : BlockPos.m_121940_(origin.m_7918_(-radius, -radius, -radius), origin.m_7918_(radius, radius, radius))) {
            // The positions from BlockPos.betweenClosed reuse one mutable instance. The copy keeps
            // each stored position from being overwritten as the loop advances.
            if (entity.m_9236_().m_8055_(pos).m_204336_(RUSTS) && AkumaProtection.canBreakBlocksAt(entity, pos)) found.add(pos.m_7949_());
        }
        return found;
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        // All effects, damage and scheduled tasks run on the server only.
        if (!(entity.m_9236_() instanceof ServerLevel world)) return;
        entity.m_21011_(InteractionHand.MAIN_HAND, true);
        LivingEntity wearer = wearer(entity);
        if (wearer != null) {
            // Rust the wearer's metal: every slot of metal gear loses half its
            // durability. Enough hits and it breaks.
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                ItemStack stack = wearer.m_6844_(slot);
                // Slots are handled one at a time, so each matching piece rusts and gets its own
                // particle burst.
                if (stack.m_204117_(Ageing.METAL_GEAR) && stack.m_41763_()) {
                    world.m_8767_(RUST, wearer.m_20185_(), wearer.m_20186_() + wearer.m_20206_() * 0.6, wearer.m_20189_(),
                            10, wearer.m_20205_() * 0.4, wearer.m_20206_() * 0.3, wearer.m_20205_() * 0.4, 0.05);
                    // Each piece loses half its full durability, not half of what it has left. For
                    // example, a maximum of 250 costs 125 per cast, so a fresh piece breaks on the
                    // second hit. The floor of 1 guarantees at least one point of wear. The
                    // callback breaks the piece in the slot it came from.
                    stack.m_41622_(Math.max(1, Math.round(stack.m_41776_() * SHARE)), wearer, w -> w.m_21166_(slot));
                }
            }
            ToshiHelper.glow(world, wearer.m_20182_().m_82520_(0, wearer.m_20206_() * 0.6, 0), 12, 0.3);
            // Short hidden effect: 30 ticks at amplifier 1, with no particles and no icon.
            wearer.m_7292_(new MobEffectInstance(MissingEffects.JUKU_GEAR_ROT.get(), 30, 1, false, false, false));
            world.m_5594_(null, wearer.m_20183_(), SoundEvents.f_12018_, SoundSource.PLAYERS, 0.8F, 0.6F);
        } else {
            // The same charge aimed at a metal block: every metal block
            // around the aim rusts and crumbles to dust.
            for (BlockPos pos : blocks(entity, ability)) {
                // This state is captured at cast time. The later tasks compare against it to tell
                // whether the block was changed meanwhile.
                BlockState old = world.m_8055_(pos);
                world.m_8767_(RUST, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 8, 0.35, 0.35, 0.35, 0.02);
                ToshiHelper.glow(world, pos.m_252807_(), 3, 0.4);
                // Four rust stages sent to clients, spread over the crumble time.
                for (int stage = 0; stage < 4; stage++) {
                    final int s = stage;
                    // With CRUMBLE_TICKS at 40, the stages 4, 5, 6 and 7 go out at ticks 0, 10, 20
                    // and 30, and the crumble follows at tick 40. The copy s exists because the
                    // lambda needs an effectively final value.
                    AkumaTickQueue.runIn(stage * CRUMBLE_TICKS / 4, () -> rust(world, pos, old, 4 + s));
                }
                // The block itself only breaks at the end.
                AkumaTickQueue.runIn(CRUMBLE_TICKS, () -> crumble(world, entity, pos, old));
            }
            world.m_5594_(null, entity.m_20183_(), SoundEvents.f_144117_, SoundSource.PLAYERS, 1.0F, 0.6F);
        }
        // The cooldown starts even if the block list is empty. By now the can-use check has
        // already confirmed there is a target.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** Sends one rust stage to clients tracking the block's chunk, if the block is unchanged. */
    private static void rust(ServerLevel world, BlockPos pos, BlockState old, int stage) {
        // Identity comparison works here because block states are shared instances. Any change to
        // the block, such as being replaced or updated, stops the stages from being sent.
        if (world.m_8055_(pos) != old) return; // changed since the cast
        MissingNetwork.CHANNEL.send(PacketDistributor.TRACKING_CHUNK.with(() -> world.m_46745_(pos)), new RotStagePacket(pos, stage));
    }

    /** A shower of rusty particles as the flakes break loose, then the block crumbles out. */
    private static void crumble(ServerLevel world, LivingEntity entity, BlockPos pos, BlockState old) {
        // Two conditions must hold: the block is unchanged, and its position is still loaded.
        // Otherwise nothing is destroyed.
        if (world.m_8055_(pos) == old && world.m_46749_(pos)) {
            SimpleParticleData flakes = new SimpleParticleData(MissingParticles.TOSHI_RUST.get());
            flakes.setMotion(0, -0.08, 0).setSize(1F).setLife(20).setRotationSpeed(0.2F);
            world.m_8767_(flakes, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 12, 0.4, 0.4, 0.4, 0);
            // The block is destroyed without drops, with the caster recorded as the breaker.
            world.m_46953_(pos, false, entity);
        }
        // Whatever happened to it, stop drawing the rust.
        MissingNetwork.CHANNEL.send(PacketDistributor.TRACKING_CHUNK.with(() -> world.m_46745_(pos)), new RotStagePacket(pos, -1));
    }
}
