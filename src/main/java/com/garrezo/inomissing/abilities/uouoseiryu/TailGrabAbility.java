package com.garrezo.inomissing.abilities.uouoseiryu;

import com.garrezo.akumalib.api.abilities.AmplifiedPresentation;
import com.garrezo.akumalib.api.abilities.IAmplifiableAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ThrownBodies;
import com.garrezo.inomissing.util.HoldAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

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

/**
 * Tail Grab / Whisker Grab, built on the {@link HoldAbility} template. Start
 * grabs the entity in sight; the held target is carried to a spot near the user,
 * the hybrid squeezing it on a beat and the dragon hurting it on the catch. When
 * the hold ends the target is thrown and {@link ThrownBodies} hurts it on impact.
 */
public class TailGrabAbility extends HoldAbility implements IAmplifiableAbility
{
    private static final float REACH = 6F;
    /**
     * The dragon grabs three times as far as the hybrid but holds for half as long.
     */
    public static final float DRAGON_REACH = 18F;
    public static final float HOLD = 60F;
    public static final float DRAGON_HOLD = 30F;
    private static final int BEAT = 10;
    private static final float DAMAGE = 3F;
    private static final float DRAGON_DAMAGE = 8F;
    private static final float SLAM = 8F;
    private static final float DRAGON_SLAM = 14F;
    private static final double THROW = 1.6;
    private static final double DRAGON_THROW = 2.4;

    private static final float COOLDOWN = 300F;
    private static final ResourceLocation ICON = new ResourceLocation("inomissing", "textures/abilities/seiryu_tail_grab.png");
    private static final ResourceLocation DRAGON_ICON = new ResourceLocation("inomissing", "textures/abilities/seiryu_whisker_grab.png");

    /**
     * This field refers to DRAGON_NAME, which is declared further down; Java initialises static
     * fields before instance fields, so the name is set by the time an instance is built.
     */
    private final AmplifiedPresentation<SeiryuHelper.Mode> presentation =
            AmplifiedPresentation.of(this, INSTANCE, SeiryuHelper.Mode.class,
                    SeiryuHelper.Mode.HYBRID, SeiryuHelper.Mode.DRAGON,
                    ICON, DRAGON_ICON, DRAGON_NAME);
    /**
     * Records the form the grab began in; carry, damage and throw all follow this flag and not the
     * current form.
     */
    private boolean dragon;

    private static final Component DRAGON_NAME = Component.m_237115_(MissingRegistry.registerAbilityName(
            "seiryu_tail_grab.dragon", "Whisker Grab"));

    public static final RegistryObject<AbilityCore<TailGrabAbility>> INSTANCE = MissingRegistry.registerAbility("seiryu_tail_grab", "Tail Grab",
            (name, langName) ->
            {
                var descriptions = AbilityHelper.registerDescriptionText("inomissing", name,
                        Pair.of(
                                "The user wraps their tail around the enemy they look at and squeezes it. As the dragon it is Whisker Grab, a whisker catching the enemy from further away. Use the ability again to throw it, it gets hurt if it hits a wall", null));
                return new AbilityCore.Builder<>(name, langName, AbilityCategory.DEVIL_FRUITS, TailGrabAbility::new)
                        .addDescriptionLine(descriptions)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(26F), AkumaAbilityHelper.scaledDamage(22F)),
                                RangeComponent.getTooltip(REACH, DRAGON_REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(ICON)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(5.0f)))
                        .build("inomissing");

            });

    public TailGrabAbility(AbilityCore<TailGrabAbility> core)
    {
        super(core, COOLDOWN, "ability.inomissing.needs_target");
        this.addComponents(presentation.component());
        this.addCanUseCheck(SeiryuHelper.EITHER_FORM);
    }

    @Override
    public void setAmplified(LivingEntity entity, boolean amplified)
    {
        this.presentation.setAmplified(entity, amplified);
    }

    /**
     * The entity the user looks at, if its box lies within the current form's
     * reach of the user's box.
     */
    public static @Nullable LivingEntity inSight(LivingEntity entity)
    {
        float reach = SeiryuHelper.isDragon(entity) ? DRAGON_REACH : REACH;
        var target = AkumaAim.inSight(entity, reach, INSTANCE.get());
        // Reach is measured between the two boxes, not from a point at the feet.
        return target != null && gap(entity.m_20191_(), target.m_20191_())
                <= SeiryuHelper.grown(entity, reach, INSTANCE.get()) ? target : null;
    }

    /** Shortest gap between two boxes; 0 when they touch or overlap. */
    private static double gap(net.minecraft.world.phys.AABB a, net.minecraft.world.phys.AABB b)
    {
        // Each axis takes the larger of the two one-sided gaps and clamps at 0, so overlapping on
        // an axis adds nothing. Example: boxes spanning 0 to 1 and 4 to 5 on x give 3.
        double x = Math.max(0, Math.max(a.f_82288_ - b.f_82291_, b.f_82288_ - a.f_82291_));
        double y = Math.max(0, Math.max(a.f_82289_ - b.f_82292_, b.f_82289_ - a.f_82292_));
        double z = Math.max(0, Math.max(a.f_82290_ - b.f_82293_, b.f_82290_ - a.f_82293_));
        return Math.sqrt(x * x + y * y + z * z);
    }

    @Override
    protected @Nullable LivingEntity target(LivingEntity entity)
    {
        return inSight(entity);
    }

    @Override
    protected float holdTime(LivingEntity entity, LivingEntity target)
    {
        return SeiryuHelper.isDragon(entity) ? DRAGON_HOLD : HOLD;
    }

    // The hold lasts only while the user stays in the form the grab started in.
    @Override
    protected boolean holds(LivingEntity entity)
    {
        // Switching form during the hold makes this false and ends the grab.
        return this.dragon ? SeiryuHelper.isDragon(entity) : SeiryuHelper.isHybrid(entity);
    }

    @Override
    protected void onHoldStart(LivingEntity entity)
    {
        // Setting dragon and held happens on the server only; the client keeps its previous
        // values.
        if (entity.m_9236_().m_5776_()) return;
        this.dragon = SeiryuHelper.isDragon(entity);
        this.held = inSight(entity);
        // The squeeze itself: whiskers tighten instantly, tail takes a beat.
        if (this.dragon && this.held != null)
        {
            // The dragon hurts the target once, at the catch; the hybrid's damage comes later on
            // the beat in onHold.
            this.dealDamageComponent.hurtTarget(entity, this.held, AkumaAbilityHelper.scaledDamage(DRAGON_DAMAGE));
        }

        entity.m_9236_().m_5594_(null, entity.m_20183_(),
                this.dragon ? SoundEvents.f_11941_ : SoundEvents.f_11678_,
                SoundSource.PLAYERS, this.dragon ? 2F : 1.5F, 0.6F);
    }

    /** Spot the held target is carried to. Dragon: out in front of the mouth;
     *  hybrid: beside the user. */
    private Vec3 spot(LivingEntity entity)
    {
        if (this.dragon)
        {
            // 3 scaled blocks out from the mouth along the head's yaw, half a block up.
            var forward = Vec3.m_82498_(0F, entity.m_6080_());
            return SeiryuHelper.mouth(entity)
                    .m_82549_(forward.m_82490_(SeiryuBody.blocks(entity, 3.0)))
                    .m_82520_(0.0, SeiryuBody.blocks(entity, 0.5), 0.0);
        }

        var look = AkumaAim.facing(entity);
        // The look vector is turned a quarter turn (pi/2) around the vertical axis to give the
        // side direction.
        var side = look.m_82524_(1.5707964F);
        double s = SeiryuBody.scale(entity);

        // Beside the body, slightly behind it and raised, all scaled to the body.
        return entity.m_20182_().m_82549_(side.m_82490_(1.4 * s))
                .m_82549_(look.m_82490_(-0.4 * s))
                .m_82520_(0.0, 0.8 * s, 0.0);
    }

    @Override
    protected Vec3 carryTo(LivingEntity entity, LivingEntity target)
    {
        var anchor = spot(entity);

        // The whisker pulls the target in: lerp toward the spot, more strongly
        // the longer the hold has run, rather than teleporting it there.
        if (this.dragon)
        {
            // The pull starts at 0.3 and gains 0.1 per unit of continue time, reaching a full snap
            // to the spot after 7.
            double pull = Math.min(1.0, 0.3 + this.continuousComponent.getContinueTime() / 10.0);
            return target.m_20182_().m_165921_(anchor, pull);
        }
        return anchor;
    }

    @Override
    protected void onHold(LivingEntity entity, LivingEntity target, ServerLevel level)
    {
        // Movement is zeroed and the fall distance reset every hold tick, so the carry sets the
        // position and dropping the target deals no stored fall damage.
        AbilityHelper.setDeltaMovement(target, 0, 0, 0);
        target.f_19789_ = 0F;
        // The effect lasts only 4 ticks, so it has to be renewed every tick and ends soon after
        // the hold does.
        target.m_147207_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 4, 0, false, false, false), entity);

        // Hybrid re-squeezes into damage on a beat; the dragon's whiskers damage
        // on the initial hit (and on impact after the throw) instead.
        if (!this.dragon && this.beat(BEAT)
                && this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE)))
        {
            level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.6), target.m_20189_(),
                    5, 0.3, 0.3, 0.3, 0.2);
        }
    }

    @Override
    protected void onHoldEnd(LivingEntity entity, @Nullable LivingEntity target)
    {
        // Valid target and we're on the server.
        if (target == null || !target.m_6084_() || entity.m_9236_().m_5776_()) return;

        // Hurl it along the user's look, with some lift; ThrownBodies resolves
        // what it hits mid-flight and hurts it on impact.
        double power = this.dragon ? DRAGON_THROW : THROW;
        float slam = this.dragon ? DRAGON_SLAM : SLAM;
        var look = entity.m_20154_();
        // Vertical speed is never below 0.4, so even a throw aimed downward lifts the target off
        // the ground.
        AbilityHelper.setDeltaMovement(target, look.f_82479_ * power, Math.max(0.4, look.f_82480_ * power + 0.3), look.f_82481_ * power);

        // Impact damage is tracked for 40 ticks after the throw; the damage value is fixed when
        // the throw starts.
        ThrownBodies.track(target, 40, impact ->
                this.dealDamageComponent.hurtTarget(entity, impact.body(), AkumaAbilityHelper.scaledDamage(slam)));

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12314_, SoundSource.PLAYERS, 1.5F, 0.6F);
    }
}
