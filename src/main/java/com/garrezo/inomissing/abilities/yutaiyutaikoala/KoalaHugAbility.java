/*
 * Grabs one living target in front of a koala-form user, holds it for a fixed time and squeezes it
 * at intervals. HoldAbility drives the flow through the overridden hooks: target picks the victim,
 * holdTime sets the duration and holds says whether the user still qualifies. onHoldStart plays
 * the opening sound, carryTo gives the spot the target is pinned to, and onHold freezes the target
 * and deals damage when beat(BEAT) passes. Use is gated on either koala form through
 * KoalaHelper.ANY_FORM.
 */
package com.garrezo.inomissing.abilities.yutaiyutaikoala;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.HoldAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class KoalaHugAbility extends HoldAbility {
    /**
     * Line reach used both for targeting and as the AI goal's activation distance; TALLEST is the
     * second bound handed to inFront.
     */
    private static final float REACH = 2.5F;
    private static final double TALLEST = 3.0;
    /**
     * The hold length is shared by the continuous tooltip and holdTime. With BEAT at 20 it spans
     * 80 / 20 = 4 beats, and 4 hits of DAMAGE 3.0 give the 12.0 that the damage tooltip scales.
     */
    public static final float HOLD = 80.0F;
    private static final int BEAT = 20;
    private static final float DAMAGE = 3.0F;
    private static final float COOLDOWN = 300.0F;
    /** Extra gap kept between the caster and the carried target, beyond their half-widths. */
    private static final double HOLD_FORWARD = 0.2;

    public static final RegistryObject<AbilityCore<KoalaHugAbility>> INSTANCE = MissingRegistry.registerAbility(
        "koala_hug", "Koala Hug", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, KoalaHugAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                ImmutablePair.of("The user clings to the enemy in front of them like a koala to its tree and squeezes it, it can't move. Use the ability again to let it go.", null)))
            .addAdvancedDescriptionLine(
                AbilityDescriptionLine.NEW_LINE,
                CooldownComponent.getTooltip(COOLDOWN),
                ContinuousComponent.getTooltip(HOLD),
                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(12.0F)),
                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                AkumaSourceTooltip.iconless())
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/koala_hug.png"))
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .setSourceType(SourceType.PHYSICAL)
            .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(REACH))
        .build("inomissing"));

    public KoalaHugAbility(AbilityCore<KoalaHugAbility> core) {
        super(core, COOLDOWN, "ability.inomissing.needs_target");
        this.addCanUseCheck(KoalaHelper.ANY_FORM);
    }

    @Nullable
    @Override
    protected LivingEntity target(LivingEntity user) {
        return inFront(user, (AbilityCore<KoalaHugAbility>) INSTANCE.get(), REACH, TALLEST);
    }

    @Override
    protected float holdTime(LivingEntity user, LivingEntity target) {
        return HOLD;
    }

    @Override
    protected boolean holds(LivingEntity user) {
        // Either form counts, so a switch between the heavy and walking forms still passes this
        // check.
        return KoalaHelper.isKoala(user);
    }

    @Override
    protected void onHoldStart(LivingEntity user) {
        user.m_9236_().m_5594_(null, user.m_20183_(), SoundEvents.f_12177_, SoundSource.PLAYERS, 1.0F, 0.6F);
    }

    @Override
    protected Vec3 carryTo(LivingEntity user, LivingEntity target) {
        Vec3 facing = AkumaAim.facing(user);
        // Only a facing above the 0.0001 threshold becomes the direction; otherwise the constant
        // vector stands in, so a near-zero facing is never scaled.
        Vec3 ahead = facing.m_82556_() > 0.0001 ? facing.m_82541_() : Vec3.f_82478_;
        // Distance from the user's position is both half-widths plus HOLD_FORWARD scaled by
        // SizeRule. For example, two entities 0.6 wide give 0.3 + 0.3 + the scaled 0.2, so the
        // bodies sit side by side with a gap.
        double offset = user.m_20205_() / 2.0 + target.m_20205_() / 2.0 + SizeRule.reach(user, INSTANCE.get(), HOLD_FORWARD);
        Vec3 at = user.m_20182_().m_82549_(ahead.m_82490_(offset));
        // The horizontal position comes from the offset point but the height comes from the user,
        // so a user looking up or down still holds the target level with them.
        return new Vec3(at.f_82479_, user.m_20186_(), at.f_82481_);
    }

    @Override
    protected void onHold(LivingEntity user, LivingEntity target, ServerLevel level) {
        // Motion is zeroed and a 4-tick MOVEMENT_BLOCKED effect is reapplied on every call. The
        // target therefore stays pinned only while onHold keeps running, and the block lapses soon
        // after.
        AbilityHelper.setDeltaMovement(target, 0.0, 0.0, 0.0);
        target.m_147207_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 4, 0, false, false, false), user);
        // Damage only lands on beat ticks; between them this hook just keeps the target frozen.
        if (!beat(BEAT))
            return;
        if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, user, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
            // The hit can give the target new motion, so it is zeroed again. The effect and sound
            // play only when hurtBurst reports that the damage landed.
            AbilityHelper.setDeltaMovement(target, 0.0, 0.0, 0.0);
            BeastFx.hit(level, target, BeastFx.WHITE);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS, 0.6F, 0.6F);
        }
    }
}
