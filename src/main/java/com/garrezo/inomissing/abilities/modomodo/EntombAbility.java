/*
 * Hardens the lava or SOFT blocks under a targeted foe into solid blocks, then pins the foe with a
 * movement-block effect. target() picks the foe and ground() lists the soft positions under its
 * feet; the first can-use check reuses both to refuse use when there is nothing to change. A
 * second check stops non-players where NPC griefing is refused. The use event reads the target
 * again, writes hardened() replacements where protection and claims allow, lifts the foe onto the
 * new floor, and applies the effect for a length that depends on whether the body is strong. It
 * then starts the full cooldown, or only a short one when nothing changed.
 */
package com.garrezo.inomissing.abilities.modomodo;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.ClaimEvents;
import com.garrezo.akumalib.util.NpcGriefing;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Entomb: the lava or soft ground under a foe's feet hardens back into rock and holds them.
 * It needs something under the target's feet to change.
 *
 * <p>On strong bodies such as players and bosses, the hold is halved.</p>
 */
public class EntombAbility extends Ability {

    /** Soft blocks a foe can be held in; lava is matched separately by its fluid. */
	public static final TagKey<Block> SOFT = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("inomissing", "modo_soft_ground"));

    /**
     * Base sight range in blocks, scaled for size by AkumaTargeting.sizedRange in target(), and
     * also the distance at which the NPC goal starts using the ability.
     */
    private static final float REACH = 12.0F;
    /**
     * Hold length in ticks on ordinary foes.
     */
    private static final int TICKS = 120;
    /**
     * Hold length in ticks on strong bodies, half of TICKS.
     */
    private static final int STRONG_TICKS = 60;
	private static final float COOLDOWN = 400.0F;
	
	private final AnimationComponent animationComponent = new AnimationComponent(this);

    public static final RegistryObject<AbilityCore<EntombAbility>> INSTANCE = MissingRegistry.registerAbility(
            "entomb", "Entomb",
            (name, lang) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", name,
                        Pair.of("The lava or soft ground under the feet of the enemy the user is looking at hardens"
                        		+ " back into rock and holds them. It lasts less on players and bosses", null));
                return new AbilityCore.Builder<>(name, lang, AbilityCategory.DEVIL_FRUITS, EntombAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(STRONG_TICKS, TICKS),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/entomb.png"))
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core)
                        		.setActivationDistance(REACH))
                        .build("inomissing");
    });

    public EntombAbility(AbilityCore<EntombAbility> abilityCore) {
        super(abilityCore);
		this.addComponents(this.animationComponent);
        // As in the other abilities, this fails only on the server. It fails when there is no foe,
        // or when the foe has no soft block under its feet.
        this.addCanUseCheck((entity, ability) -> {
            // Need a foe to pin, and something under their feet for us to change.
            return (!entity.m_9236_().m_5776_() && (target(entity) == null || ground(target(entity)).isEmpty()))
                    ? Result.fail(Component.m_237115_("ability.inomissing.modo_needs_sunk")) : Result.success();
        });
        // Players always pass this check. Other entities fail only where NpcGriefing.refuses says
        // so for their level.
        this.addCanUseCheck((entity, ability) -> {
            // Non-players can't use it where NPC griefing is refused.
            return entity instanceof Player || !NpcGriefing.refuses(entity, entity.m_9236_())
                    ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.modo_needs_sunk"));
        });
        this.addUseEvent(this::onUseEvent);
    }

    /** The foe in the user's sight that they may fight, or null. */
    @Nullable
    private static LivingEntity target(LivingEntity entity) {
        // The candidate must also pass AkumaAim.mayFight for this ability, so foes the user may
        // not fight give null.
        return NpcTargets.inSight(entity, AkumaTargeting.sizedRange(entity, REACH),
                other -> AkumaAim.mayFight(entity, other, INSTANCE.get()));
    }

    /** Lava or a soft block. */
    private static boolean soft(Level level, BlockPos pos) {
        // Lava is checked through the fluid state, which covers flowing lava as well as source
        // blocks. Everything else is checked through the SOFT block tag.
        return level.m_6425_(pos).m_205070_(FluidTags.f_13132_) || level.m_8055_(pos).m_204336_(SOFT);
    }

    /** Positions under the target's feet that would harden. */
    private static List<BlockPos> ground(LivingEntity entity) {
        List<BlockPos> out = new ArrayList<>();
        // The box is widened by 0.6 on each horizontal side but not vertically, so blocks
        // diagonally under the edge of the feet count too.
        AABB box = entity.m_20191_().m_82377_(0.6, 0, 0.6);
        // The 0.2 margin lets a foe standing on a block, or sunk slightly into one, still count
        // from the block they stand in. At y = 64.0, below is 64 and layers 63 and 64 are scanned.
        int below = Mth.m_14107_(entity.m_20186_() + 0.2);
        // Example: a foe 0.6 wide at x = 10.5 spans 10.2 to 10.8, widened to 9.6 to 11.4, so
        // columns 9 to 11. With the same on z and two layers, that is 3 × 3 × 2 = 18 positions.
        for (BlockPos pos : BlockPos.m_121976_(Mth.m_14107_(box.f_82288_), below - 1, Mth.m_14107_(box.f_82290_),
                Mth.m_14107_(box.f_82291_), below, Mth.m_14107_(box.f_82293_))) {
            // The loop hands out one reused mutable position, so each kept one is copied before it
            // is stored.
            if (soft(entity.m_9236_(), pos)) out.add(pos.m_7949_());
        }
        return out;
    }

    /** The material a block hardens into. */
    private static BlockState hardened(BlockState state) {
        // The checks run in order and the first match wins. Anything matched by none of them falls
        // through to the final default state.
        if (state.m_60713_(Blocks.f_49992_)) return Blocks.f_50062_.m_49966_();
        if (state.m_60713_(Blocks.f_49993_)) return Blocks.f_50394_.m_49966_();
        if (state.m_60713_(Blocks.f_220864_)) return Blocks.f_220843_.m_49966_();
        if (state.m_60713_(Blocks.f_50129_)) return Blocks.f_50352_.m_49966_();
        if (state.m_60713_(Blocks.f_49994_)) return Blocks.f_50652_.m_49966_();
        if (state.m_204336_(BlockTags.f_144279_) || state.m_60713_(Blocks.f_152499_)) return Blocks.f_50354_.m_49966_();
        return Blocks.f_50069_.m_49966_();
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        LivingEntity target = target(entity);
        if (!(entity.m_9236_() instanceof ServerLevel level) || target == null) return;

        int changed = 0;
        for (BlockPos pos : ground(target)) {
            // The replacement is worked out before the permission checks, because the claim check
            // is given the state that would be placed.
            BlockState state = hardened(level.m_8055_(pos));
            if (!AkumaProtection.canBreakBlocksAt(entity, pos)) continue;
            if (!ClaimEvents.allowed(entity, pos, state)) continue;
            // Flag 3 notifies neighbours and sends the change to clients.
            level.m_7731_(pos, state, 3);
            changed++;
        }

        // Nothing could be changed: tell the user and start only a short cooldown.
        if (changed == 0) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.modo_needs_sunk"));
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }

        // Lift them onto the stone rather than leaving them standing inside it.
        target.m_8127_();
        target.m_20095_();
        // Works out the floor with the same 0.2 margin that ground() uses, so it matches the layer
        // that was hardened.
        int floor = Mth.m_14107_(target.m_20186_() + 0.2);
        // Lift only when the feet are below the top of the floor block and that block now has
        // collision. Example: a floor at 64 lifts the foe to y = 65.
        if (target.m_20186_() < (floor + 1.0) && !level.m_8055_(new BlockPos(target.m_146903_(),
                floor, target.m_146907_())).m_60812_(level, target.m_20183_()).m_83281_()) {
            target.m_6021_(target.m_20185_(), floor + 1.0, target.m_20189_());
        }
        // Strong bodies get 60 ticks instead of 120, which is 3 seconds instead of 6 at 20 ticks
        // per second.
        int ticks = StrongBodies.is(target) ? STRONG_TICKS : TICKS;
        // Amplifier 0, no ambient flag and no particles, but the icon is shown. The user is passed
        // as the source of the effect.
        target.m_147207_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), ticks, 0, false, false, true), entity);

        // Particles and sound are centred on the foe rather than on the user.
        ModoHelper.glow(level, target.m_20182_().m_82520_(0, 0.3, 0), 24, 0.6);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_12447_, SoundSource.PLAYERS, 1.6F, 0.6F);
        this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM, 10);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}
