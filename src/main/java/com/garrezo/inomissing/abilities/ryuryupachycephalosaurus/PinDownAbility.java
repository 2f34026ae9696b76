/*
 * Builds a grab on HoldAbility by filling in its hooks. mayTake refuses airborne users, and target
 * picks the nearest entity AkumaAim.ahead finds. holdTime fixes the hold length, and holds ends it
 * once walk form is left. carryTo gives the point in front of the user at their height, and onHold
 * freezes both sides while dealing damage on a beat. isPinning lets other code ask whether a hold
 * is running.
 */
package com.garrezo.inomissing.abilities.ryuryupachycephalosaurus;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.HoldAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.Comparator;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Pin Down (walk form): the user pins the nearest enemy in front of them, holding it in place
 * and dealing damage every few ticks until it is released or the hold time runs out.
 */
public class PinDownAbility extends HoldAbility {

    /**
     * Search distance for targets, and also the distance at which the AI goal fires the ability.
     */
    private static final double REACH = 3.0;
    /**
     * Hold length in ticks. With BEAT = 10 it gives 60 / 10 = 6 blows, which is why the tooltip
     * shows DAMAGE * 6 = 18 before scaling.
     */
    public static final float HOLD = 60;
    private static final int BEAT = 10; // one crushing blow every 10 ticks
    private static final float DAMAGE = 3.0f;
    private static final float COOLDOWN = 300;
    // forward distance at which the target is held
    private static final double PIN_FORWARD = 1.1;

    public static final RegistryObject<AbilityCore<PinDownAbility>> INSTANCE = MissingRegistry
            .registerAbility("pin_down", "Pin Down", (id, name) -> new AbilityCore.Builder<>(id, name,
                    AbilityCategory.DEVIL_FRUITS, PinDownAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("The user holds the enemy in front of them under their claws, it can't move and takes damage. "
                                    + "Use the ability again to let it go.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ContinuousComponent.getTooltip(HOLD),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE * 6)),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/pin_down.png"))
                    .setSourceType(SourceType.PHYSICAL)
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    // AI uses it once the target is within reach
                    .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core)
                            .setActivationDistance((float) REACH))
                    .build("inomissing"));

    public PinDownAbility(AbilityCore<PinDownAbility> core) {
        super(core, COOLDOWN, "ability.inomissing.needs_target", true, false, false);
        this.addComponents(this.continuousComponent); //hold/hold-time machinery
        this.addCanUseCheck(PachyHelper.WALK_POINT);
        // Ties the slot's greyed state to GROUNDED; mayTake repeats the ground test when a hold is
        // actually taken.
        GreyedSlots.unless(this, PachyHelper.GROUNDED);
    }

    /**
     * Whether the user is currently pinning a target.
     */
    public static boolean isPinning(LivingEntity user) {
        // True while Techniques reports this core as running for the user.
        return Techniques.isRunning(user, INSTANCE.get());
    }

    @Override
    protected boolean mayTake(LivingEntity user) {
        // On the ground the take proceeds. In the air, players get the needs-feet-on-ground key on
        // the action bar, and non-players are refused silently.
        if (user.m_20096_()) return true;
        if (user instanceof Player p) p.m_5661_(Component.m_237115_("ability.inomissing.needs_feet_on_ground"), true);
        return false;
    }

    @Override
    @Nullable
    protected LivingEntity target(LivingEntity user) {
        // Of the entities found ahead within REACH, keeps the one with the smallest squared
        // distance to the user; returns null when none is found.
        return AkumaAim.ahead(user, REACH, 0.4, INSTANCE.get()).stream()
                .min(Comparator.comparingDouble(e -> e.m_20280_(user))).orElse(null);
    }

    @Override
    protected float holdTime(LivingEntity user, LivingEntity target) {
        return HOLD;
    }

    @Override
    protected boolean holds(LivingEntity user) {
        // Tests only the user's form, so it turns false as soon as walk form is left, for example
        // by switching to heavy point.
        return PachyHelper.isWalk(user); // only while walk point
    }

    @Override
    protected void onHoldStart(LivingEntity user) {
        user.m_9236_().m_5594_(null, user.m_20183_(), SoundEvents.f_12357_, SoundSource.PLAYERS, 1.0F, 1.1F);
        // Dust is spawned only on a server level and only when a held entity is set.
        if (user.m_9236_() instanceof ServerLevel sl && this.held != null) {
            BeastFx.dustAt(sl, this.held, BeastFx.SAND);
        }
    }

    @Override
    protected Vec3 carryTo(LivingEntity user, LivingEntity held) {
        Vec3 aim = AkumaAim.facing(user);
        // A near-zero facing vector cannot be normalised reliably, so it falls back to zero and
        // the destination becomes the user's own position.
        Vec3 fwd = aim.m_82556_() > 1.0E-4 ? aim.m_82541_() : Vec3.f_82478_;
        // Distance is the size-scaled reach plus half the target's width, which puts the target's
        // near edge about that reach away. For example, reach 1.1 and width 0.6 give 1.1 + 0.3 =
        // 1.4.
        Vec3 dest = user.m_20182_().m_82549_(fwd.m_82490_(SizeRule.reach(user, INSTANCE.get(), PIN_FORWARD) + held.m_20205_() / 2.0));
        // Y comes from the user, so looking up or down never lifts or sinks the target.
        return new Vec3(dest.f_82479_, user.m_20186_(), dest.f_82481_); // at the user's height
    }

    @Override
    protected void onHold(LivingEntity user, LivingEntity held, ServerLevel sl) {
        AbilityHelper.setDeltaMovement(held, 0, 0, 0); // can't move
        // Both effects last only 4 ticks and are reapplied on each onHold call, so they lapse
        // within 4 ticks once holding stops. PachyEvents denies this effect to a target charging
        // Thick Skull.
        held.m_147207_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 4, 0, false, false, false), user);
        user.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 4, 0, false, false, false));

        // periodic crush damage
        if (beat(BEAT)) {
            // On a beat tick the target takes base DAMAGE, scaled by scaledDamage and then by
            // AkumaSize for the user, through an ability damage source attributed to the user.
            AkumaAbilityHelper.hurtBurst(held,
                    ModDamageSources.getInstance().ability(user, user, this.getCore()),
                    AkumaSize.damage(user, this, AkumaAbilityHelper.scaledDamage(DAMAGE)));
        }
    }
}
