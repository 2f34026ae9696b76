/*
 * Registers an ability that throws a leaf to a landing point and keeps a zone of darkness there
 * for LASTS ticks through a continuous component. cast stores the point in centre and starts
 * continuity. On each tick, onDark spawns particles every second tick and, every tenth tick,
 * blinds those that covered finds. The cooldown starts in the end event, so the 700-tick wait runs
 * from the end of the darkness rather than from the cast. centre is held per ability instance, and
 * a new cast overwrites it.
 */
package com.garrezo.inomissing.abilities.inuinubakedanuki;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

public class DarknessLeafAbility extends GestureCastAbility {
	
    public static final RegistryObject<AbilityCore<DarknessLeafAbility>> INSTANCE = MissingRegistry.registerAbility("darkness_leaf", "Yami no Ha", 
            (abilityId, abilityName) -> {

				Component[] additionalDescription = AbilityHelper.registerDescriptionText("inomissing",abilityId,
						ImmutablePair.of("While in a bake-danuki form, the user throws a leaf where they look, which becomes a place of pitch darkness for 10 seconds. Their foes inside are blinded", null));

                return new AbilityCore.Builder<DarknessLeafAbility>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, DarknessLeafAbility::new)
                        .addDescriptionLine(additionalDescription)
                        .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(DarknessLeafAbility.COOLDOWN),
                                ChargeComponent.getTooltip(DarknessLeafAbility.KEY_TICK),
                                ContinuousComponent.getTooltip(DarknessLeafAbility.LASTS),
                                RangeComponent.getTooltip(DarknessLeafAbility.RADIUS, RangeComponent.RangeType.AOE),
								AkumaSourceTooltip.iconless())
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/darkness_leaf.png"))
                        .addGoalWrapper((m, a) -> new ProjectileAbilityWrapperGoal<>(m, a).setMaxDistance(14))
                        .build("inomissing");
            });

    /** Ticks before the ability can be used again */
    private static final float COOLDOWN = 700.0F;

    /** Ticks the darkness lasts */
    public static final int LASTS = 200;

    /** radius of the darkness in blocks */
    public static final float RADIUS = 6.0F;
    
    /** how far the leaf can land from its caster, in blocks */
    public static final double THROW = 16D;

    /** Ticks of the leaf pose */
    public static final int POSE_TICKS = 20;

    /** Tick of the gesture at which the leaf is thrown */
    public static final int KEY_TICK = 14;

	private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
			.addTickEvent(this::onDark)
			.addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));

	private final RangeComponent rangeComponent = new RangeComponent(this);

	/** where the darkness stands */
	private Vec3 centre = Vec3.f_82478_;

    public DarknessLeafAbility(AbilityCore<DarknessLeafAbility> core) {
        super(core, MissingAnimations.BAKE_LEAF, POSE_TICKS, KEY_TICK);
		this.addComponents(this.animationComponent, this.castComponent,this.continuousComponent,this.rangeComponent);
        this.addCanUseCheck(BakeHelper.EITHER_POINT);
    }
    
    /**
	 * Where the darkness stands now
	 */
	public Vec3 centre() { return this.centre; }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel) || !entity.m_6084_() || !BakeHelper.inForm(entity))
            return;

        // The throw reach is scaled for the caster before the landing point is chosen.
        this.centre = landing(entity, AkumaSize.reach(entity, this, THROW));
		this.continuousComponent.startContinuity(entity, LASTS);
    }

    /**
	 * Where the leaf lands - on the foe where there is one, else where it is thrown.
	 */
	static Vec3 landing(LivingEntity entity, double reach) {
		// A mob with a target lands the leaf on that target, with no reach or wall check.
		if (entity instanceof Mob mob && mob.m_5448_() != null)
			return mob.m_5448_().m_20182_();

		Vec3 eye = entity.m_146892_();
		Vec3 end = eye.m_82549_(entity.m_20252_(1.0F).m_82490_(reach));
		// The ray runs from the eyes along the view for the full reach, stops at block colliders
		// and passes through fluids.
		var hit = entity.m_9236_().m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));

		// A looked-at entity is checked by distance alone, not against the block hit, and it takes
		// priority over that hit.
		LivingEntity looked = BakeSight.lookedAt(entity);
		if (looked != null && looked.m_20270_(entity) <= reach)
			return looked.m_20182_();

		// If the ray hits nothing, the point is the full reach along the view: with reach 16, 16
		// blocks from the eyes.
		return hit.m_6662_() == HitResult.Type.MISS ? end : hit.m_82450_();
	}

	/** the foe inside the darkness gets no sight */
	private void onDark(LivingEntity entity, IAbility ability) {
		if (!(entity.m_9236_() instanceof ServerLevel level)) return;
		// Particles spread with the scaled radius, while covered passes the unscaled RADIUS. With
		// radius 6, the dark particles spread 3.6 blocks horizontally.
		float radius = AkumaSize.reach(entity, this, RADIUS);

		// Paced by the caster's tick count, so particles come every second tick and are raised one
		// block above the centre.
		if (entity.f_19797_ % 2 == 0) {
			ParticleBursts.burst(level, MissingParticles.BAKE_DARKNESS, this.centre.f_82479_, this.centre.f_82480_ + 1, this.centre.f_82481_,
					14, radius * 0.6, 1.2, radius * 0.6, 0.01);
			level.m_8767_(ParticleTypes.f_123765_, this.centre.f_82479_, this.centre.f_82480_ + 1, this.centre.f_82481_, 4, radius * 0.5, 0.8, radius * 0.5, 0);
		}

		// Effects are applied every 10 ticks but last 40, so they overlap without a gap while a
		// foe stays inside and wear off within 40 ticks after it leaves.
		if (entity.f_19797_ % 10 != 0) return;
		for (LivingEntity foe : covered(entity, this.centre)) {
			// Both effects are at level 0, not ambient and with hidden particles, and they are
			// credited to the caster.
			foe.m_147207_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false), entity);
			foe.m_147207_(new MobEffectInstance(MobEffects.f_216964_, 40, 0, false, false), entity);
		}
	}
	
	/**
	 * Those caught inside the darkness, leaving out the caster
	 * and those it may not fight.
	 */
	public List<LivingEntity> covered(LivingEntity entity, Vec3 around) {
		// Targets are gathered around the block position of the point, then the caster and anyone
		// AkumaAim.mayFight rejects for this ability's core are dropped.
		return rangeComponent.getTargetsInArea(entity, BlockPos.m_274446_(around), RADIUS).stream()
				.filter(foe -> foe != entity && AkumaAim.mayFight(entity, foe, this.getCore())).toList();
	}
}
