/*
 * Sprays venom in a cone ahead of the user. When cast, it hurts each living target that may be
 * fought, can be seen and lies inside the cone. When that hit lands, it adds two timed effects and
 * poison, and hands mobs to Quarry.blind. It then draws six widening particle rings and plays a
 * sound. The constructor joins the range and damage components with the animation and cast
 * components taken from the parent class, and only allows use under SuzumeHelper.EITHER_POINT.
 */
package com.garrezo.inomissing.abilities.mushisuzumebachi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.Quarry;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

public class VenomSprayAbility extends GestureCastAbility {

    /**
     * Base reach in blocks. The target search, the cone test and the particle rings all scale it
     * through SizeRule.reach.
     */
    private static final float RANGE = 7.0F;
	/**
	 * Angle between the look direction and the cone's edge, so the cone is 70 degrees across.
	 */
	private static final float HALF_ANGLE = 35.0F;
    private static final float DAMAGE = 5.0F;
    /**
     * Shared by both effects, the poison and Quarry.blind: 100 ticks, five seconds at 20 ticks per
     * second.
     */
    private static final int EFFECT_TICKS = 100;
    private static final float COOLDOWN = 300.0F;
    /**
     * Passed to the parent as the cast tick and shown through ChargeComponent's tooltip.
     */
    private static final int SPRAY_TICK = 3;

    public static final int POSE_TICKS = 10;

    public static final RegistryObject<AbilityCore<VenomSprayAbility>> INSTANCE = MissingRegistry.registerAbility("venom_spray",
            "Venom Spray",
			(id, name) -> new AbilityCore.Builder<VenomSprayAbility>(id, name, AbilityCategory.DEVIL_FRUITS, VenomSprayAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, Pair.of(
                            "The user sprays venom at the eyes of the enemies in front of them. They are hurt, blinded, " +
                                    "slowed and poisoned, and a blinded mob loses its target.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ChargeComponent.getTooltip(SPRAY_TICK),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.CONE),
							SuzumeHelper.awakenedPoison(EFFECT_TICKS),
                            AkumaSourceTooltip.iconless())
                    .addGoalWrapper((mob, abilityCore) -> (AbilityWrapperGoal<Mob, ?>) new ProjectileAbilityWrapperGoal<IAbility>(mob, abilityCore)
                            .setMaxDistance(RANGE))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/venom_spray.png"))
                    .setSourceType(SourceType.INTERNAL)
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .build("inomissing"));
            
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public VenomSprayAbility(AbilityCore<VenomSprayAbility> core) {
        super(core, MissingAnimations.SUZUME_SPRAY, POSE_TICKS, SPRAY_TICK);

        // The animation and cast components come from GestureCastAbility and must be added here
        // with the others.
        this.addComponents(this.rangeComponent, this.dealDamageComponent, this.animationComponent, this.castComponent);
        this.addCanUseCheck(SuzumeHelper.EITHER_POINT);
    }

    // Whether the target is within reach and inside the spray cone in front of the source.
    private static boolean inCone(LivingEntity source, LivingEntity target) {
        // Rejects targets farther than the scaled reach plus a size term taken from the target
        // itself.
        if (target.m_20270_(source) > SizeRule.reach(source, INSTANCE.get(), RANGE) + target.m_20205_())
            return false;
        Vec3 eyes = source.m_146892_();
        // Holds the source's eye height within the target's vertical span, so a tall or low target
        // is aimed at its nearest height.
        double y = Mth.m_14008_(eyes.f_82480_, target.m_20186_(), target.m_20186_() + target.m_20206_());
        Vec3 toTarget = new Vec3(target.m_20185_(), y, target.m_20189_()).m_82546_(eyes);
        // A vector shorter than 0.01 counts as inside, since normalizing it would leave no
        // direction.
        if (toTarget.m_82556_() < 1.0E-4)
            return true;
        // Both vectors are unit length, so the dot product is the cosine of the angle between
        // them. It must be at least cos 35°, about 0.819.
        return toTarget.m_82541_().m_82526_(source.m_20154_()) >= Math.cos(Math.toRadians(HALF_ANGLE));
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        // Runs only on a server level and only while the caster is alive.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_())
            return;

        // The cooldown starts before any target is checked, so it runs even when nothing is hit.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);

        // The area search is a coarse sphere; the fight rule, cone test and sight check below
        // narrow it.
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, (float) SizeRule.reach(entity, INSTANCE.get(), RANGE))) {
			if (!AkumaAim.mayFight(entity, target, INSTANCE.get()) || !inCone(entity, target))
                continue;
            if (!entity.m_142582_(target))
                continue;

            // Effects are added only when hurtBurst reports that the hit landed.
            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
					AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                target.m_147207_(new MobEffectInstance(MobEffects.f_19610_, EFFECT_TICKS, 0), entity);
                // The second effect uses amplifier 1, one level above the first.
                target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, EFFECT_TICKS, 1), entity);
				target.m_147207_(SuzumeHelper.poison(entity, EFFECT_TICKS), entity);
				if (target instanceof Mob mob)
					Quarry.blind(mob, EFFECT_TICKS);
            }
        }

        // the spray itself - a growing cone out to full range
		Vec3 tip = SuzumeHelper.stingerTip(entity);
        Vec3 forward = entity.m_20154_();
		// A reach of base 1.0 gives the scale factor that sizes the particle rings.
		double reach = SizeRule.reach(entity, INSTANCE.get(), 1.0);
        for (int s = 1; s <= 6; ++s) {
            // Ring s sits RANGE·s·reach/6 ahead of the stinger tip. At reach 1, ring 1 is about
            // 1.17 blocks out and ring 6 is at the full 7.
            Vec3 at = tip.m_82549_(forward.m_82490_(RANGE * s * reach / 6.0));
            // Spread grows from 0.45 at ring 1 to 1.95 at ring 6 when reach is 1.
            double spread = (0.15 + 0.3 * s) * reach;
            for (RegistryObject<ParticleType<SimpleParticleData>> venom : MissingParticles.SUZUMEBACHI_VENOMS) {
                @SuppressWarnings({"unchecked", "rawtypes"})
                SimpleParticleData spray = new SimpleParticleData((ParticleType) venom.get());
                spray.setMotion(forward.f_82479_ * 0.15 * reach, forward.f_82480_ * 0.15 * reach, forward.f_82481_ * 0.15 * reach)
						.setSize(0.9F * (float) reach).setLife(10);
                // Each venom particle type spawns 2 + s particles per ring, so from 3 up to 8. The
                // vertical spread is half the horizontal one.
                level.m_8767_(spray, at.f_82479_, at.f_82480_, at.f_82481_, 2 + s, spread, spread * 0.5, spread, 0.0);
            }
        }
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12098_, SoundSource.PLAYERS, 1.4F, 0.6F);
    }
}
