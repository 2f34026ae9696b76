/*
 * Runs a toggled frost aura: a use starts a 120-tick continuous phase, or ends one already
 * running. Each tick of the phase calls onTick, which acts only on the server and only when the
 * user's tick count is a multiple of PULSE. Each pulse slows every entity AkumaAim.around returns
 * for RADIUS, tops up frozen ticks on targets already fully frozen, and draws a particle ring. The
 * end event starts the cooldown. A separate static tick handler clears frozen ticks on any entity
 * in the mammoth form, whether or not the aura is on.
 */
package com.garrezo.inomissing.abilities.smile.mammoth;

import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.akumalib.api.smile.SmileForms;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.abilities.smile.SmileTechniques;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Frost Fleece — toggled aura, 20s cooldown. Every pulse, enemies around the
 * user are frozen and slowed, while the mammoth form keeps the user itself from
 * ever freezing.
 */
@Mod.EventBusSubscriber(modid = "inomissing", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class FrostFleeceAbility extends Ability {

	public static final double RADIUS = 3.5D;
	/**
	 * Length of the aura in ticks; with PULSE at 10 this gives about 12 pulses per activation.
	 */
	public static final int TICKS = 120;
	/**
	 * Counted on the user's own tick count rather than from activation, so the first pulse can
	 * land anywhere within the first 10 ticks.
	 */
	private static final int PULSE = 10;
	/** Extra frozen ticks kept above the freeze point on fully frozen targets */
	private static final int FROST = 40;
	/**
	 * 400 ticks, the 20 seconds of the tooltip.
	 */
	private static final float COOLDOWN = 400F;

	public static final RegistryObject<AbilityCore<FrostFleeceAbility>> INSTANCE = MissingRegistry.registerAbility("frost_fleece", "Frost Fleece", (abilityId, name) -> {
		Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityId,
				new Pair[] { ImmutablePair.of("Frost covers the user's wool for a while, the enemies close to them freeze and are slowed. The user never freezes in this form", null) });

		return new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, FrostFleeceAbility::new)
				.addDescriptionLine(desc)
				.addAdvancedDescriptionLine(
						AbilityDescriptionLine.NEW_LINE,
						CooldownComponent.getTooltip(COOLDOWN),
						ContinuousComponent.getTooltip(TICKS),
						RangeComponent.getTooltip((float) RADIUS, RangeComponent.RangeType.AOE))
				.setIcon(SmileTechniques.icon("frost_fleece"))
				.addGoalWrapper((mob, core) -> new OneShotGoals.Area<>(mob, core).setMinDistance(0F).setMaxDistance((float) RADIUS))
				.build("inomissing");
	});

	/**
	 * The end event runs both on natural expiry and on the early stop in onUseEvent, so the
	 * cooldown starts either way.
	 */
	private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
			.addTickEvent(this::onTick)
			.addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));

	public FrostFleeceAbility(AbilityCore<FrostFleeceAbility> core) {
		super(core);
		this.addComponents(this.continuousComponent);
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		if (this.continuousComponent.isContinuous()) {
			this.continuousComponent.stopContinuity(entity);
			return;
		}
		// The sound plays only when starting, because toggling off returns above.
		this.continuousComponent.startContinuity(entity, TICKS);
		entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_144204_, SoundSource.PLAYERS, 1.5F, 0.7F);
	}

	private void onTick(LivingEntity entity, IAbility ability) {
		if (entity.m_9236_() instanceof ServerLevel sl && entity.f_19797_ % PULSE == 0) {
			for (LivingEntity target : (List<LivingEntity>) (List) AkumaAim.around(entity, RADIUS, this.getCore())) {
				// Only targets past the freeze point are touched; e.g. with a threshold of 140 and
				// 150 current frozen ticks the value becomes max(150, 180) = 180, and a higher
				// value is kept.
				if (target.m_142079_())
					/** keep fully frozen targets well above the freeze point */
					target.m_146917_(Math.max(target.m_146888_(), target.m_146891_() + FROST));
				// The 20-tick slowness outlasts the 10-tick gap between pulses, so a target that
				// stays in range stays slowed; the user is passed as the effect's source.
				target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 20, 0), entity);
			}
			SmileTechniques.ring(sl, entity, this.getCore(), ParticleTypes.f_175821_, RADIUS, 20);
		}
	}

	/** the user never freezes while in the mammoth form */
	@SubscribeEvent
	public static void onLivingTick(LivingEvent.LivingTickEvent event) {
		LivingEntity entity = event.getEntity();
		// Entities with no frozen ticks skip the form lookup, and nothing happens on the client
		// side.
		if (entity.m_146888_() <= 0 || entity.m_9236_().m_5776_())
			return;
		SmileForm form = SmileForms.current(entity);
		// Any entity in the mammoth form goes back to zero frozen ticks every tick, so its own
		// aura never freezes it.
		if (form != null && form.id().equals(MammothSmileForm.FORM.getId()))
			entity.m_146917_(0);
	}

}
