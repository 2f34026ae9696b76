package com.garrezo.inomissing.abilities.inuinubakedanuki;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.abilities.manemane.ManeLook;
import com.garrezo.inomissing.abilities.manemane.ManeMemory;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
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
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Hyakki Yako: a bake-danuki throws a storm of leaves, striking every foe
 * around it. Out of the same leaf-cloud come clones of the last four people
 * the user has seen, at a quarter of their power.
 */
public class HyakkiYakoAbility extends GestureCastAbility {

	private static final float COOLDOWN = 1800.0F;

	/** base damage of the storm, scaled by the user's strength */
	public static final float DAMAGE = 30.0F;
	public static final float RADIUS = 5.0F;

	/** how many clones a release calls forth */
	public static final int CLONES = 4;
	/** what share of its power each clone is given */
	public static final float SHARE = 0.25F;
	/** how long each clone lasts, in ticks */
	public static final int LASTS = 300;

	public static final int POSE_TICKS = 24;
	/** tick of the gesture at which the storm is cast */
	public static final int KEY_TICK = 20;

	public static final RegistryObject<AbilityCore<HyakkiYakoAbility>> INSTANCE = MissingRegistry.registerAbility("hyakki_yako",
			"Hyakki Yako", (abilityId, defaultName) -> {
				var descriptionTexts = AbilityHelper.registerDescriptionText("inomissing", abilityId,
						Pair.of("While in a bake-danuki form, the user throws a storm of leaves that strikes every foe around"
								+ " them. Out of it come clones of the last four people they have seen, at a quarter of their"
								+ " strength, for 15 seconds", null));

				return new AbilityCore.Builder<HyakkiYakoAbility>(abilityId, defaultName, AbilityCategory.DEVIL_FRUITS,
						HyakkiYakoAbility::new)
								.addDescriptionLine(descriptionTexts)
								.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
										CooldownComponent.getTooltip(COOLDOWN),
										ChargeComponent.getTooltip(KEY_TICK),
										DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
										RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
										AkumaSourceTooltip.iconless())
								.setSourceHakiNature(SourceHakiNature.SPECIAL)
								.setIcon(new ResourceLocation("inomissing", "textures/abilities/hyakki_yako.png"))
								.addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(
										new OneShotGoals.Area<>(mob, core)
												.setMinDistance(0.0F)
												.setMaxDistance(RADIUS)))
								.build("inomissing");
			});

	private final RangeComponent rangeComponent = new RangeComponent(this);
	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

	public HyakkiYakoAbility(AbilityCore<HyakkiYakoAbility> core) {
		super(core, MissingAnimations.BAKE_STORM, POSE_TICKS, KEY_TICK);

		this.addComponents(this.animationComponent, this.castComponent, this.rangeComponent, this.dealDamageComponent);
		// The ability can be used from either point accepted by BakeHelper.EITHER_POINT; the form
		// itself is checked again at cast time.
		this.addCanUseCheck(BakeHelper.EITHER_POINT);
	}

	/**
	 * Whoever the storm reaches: everyone in range other than the user and those
	 * they may not fight.
	 */
	public List<LivingEntity> struck(LivingEntity entity) {
		// Area targets are filtered again so the user and anyone they may not fight are never
		// struck.
		return this.rangeComponent.getTargetsInArea(entity, RADIUS).stream()
				.filter(target -> target != entity && AkumaAim.mayFight(entity, target, this.getCore()))
				.toList();
	}

	@Override
	protected void cast(LivingEntity entity, IAbility ability) {
		// The cast does nothing off the server, or if the user died or left the form during the
		// gesture, and then the cooldown is not started either.
		if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_() || !BakeHelper.inForm(entity))
			return;

		float damage = AkumaAbilityHelper.scaledDamage(DAMAGE);
		for (LivingEntity target : struck(entity))
			AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, damage);

		float radius = AkumaSize.reach(entity, this, RADIUS);
		ParticleBursts.burst(level, MissingParticles.BAKE_LEAF, entity.m_20185_(),
				entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_(), 80, radius * 0.6,
				entity.m_20206_() * 0.6, radius * 0.6, 0.15);
		level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
				SoundEvents.f_144073_, SoundSource.PLAYERS, 2.0F, 0.6F);

		// clones of up to four remembered faces that can be worn, spread around the user
		int called = 0;
		// Faces that cannot be worn are skipped without using up a clone slot, so up to CLONES
		// wearable faces are called, fewer if memory holds fewer.
		for (ManeMemory.Face face : ManeMemory.faces(entity)) {
			if (called >= CLONES)
				break;
			if (!ManeLook.canWear(face))
				continue;
			// The last argument ranges from 1.5 to 2.5 as the clone index goes around a full turn;
			// for example, with four clones the values are 2.5, 2.0, 1.5 and 2.0.
			CloneLeafAbility.spawn(entity, this, face, SHARE, LASTS, 2.0 + 0.5 * Math.cos(Math.PI * 2 * called / CLONES));
			called++;
		}

		// The cooldown starts only after a full cast on the server, whether or not anyone was
		// struck or any clone appeared.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
