package com.garrezo.inomissing.abilities.inuinucerberus;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.RingSweepAbility;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.network.chat.Component;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Spiked Collars: the spiked collars around the user's heads spin like saws,
 * hurting every enemy inside their reach and throwing them away. Built on the
 * {@link RingSweepAbility} ring, hardening-type and physical. The ring radius
 * comes from {@link SizeRule#reach} and is wider in the beast form.
 * Cooldown 10s (200 ticks).
 */
public class SpikedCollarsAbility extends RingSweepAbility {

	/** Damage outside the beast form. */
	private static final float DAMAGE = 20.0F;
	/** Damage in the beast form. */
	private static final float BEAST_DAMAGE = 26.0F;
	/**
	 * Base reach outside the beast form; also the AI's maximum distance for using the ability.
	 */
	public static final float REACH = 4.3F;
	/** Reach in the beast form. */
	public static final float BEAST_REACH = 9.0F;
	/** Length of the spin in ticks. */
	public static final int TICKS = 20;
	/** Tick at which the collars strike. */
	private static final int STRIKE_TICK = 8;
	/**
	 * In ticks: 200 ticks is 10 seconds.
	 */
	private static final float COOLDOWN = 200.0F;

	public static final RegistryObject<AbilityCore<SpikedCollarsAbility>> INSTANCE = MissingRegistry.registerAbility("spiked_collars", "Spiked Collars", (name, id) -> {
		Component[] description = AbilityHelper.registerDescriptionText("inomissing", name, Pair.of("The spiked collars of the user's three heads spin like saws, tearing every enemy nearby and throwing them away.", null));
		return new AbilityCore.Builder<SpikedCollarsAbility>(name, id, AbilityCategory.DEVIL_FRUITS, SpikedCollarsAbility::new).addDescriptionLine(description).addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE), AkumaAbilityHelper.scaledDamage(BEAST_DAMAGE)), RangeComponent.getTooltip(REACH, BEAST_REACH, RangeComponent.RangeType.AOE), AkumaSourceTooltip.iconless()).setIcon(new ResourceLocation("inomissing", "textures/abilities/spiked_collars.png")).setSourceHakiNature(SourceHakiNature.HARDENING).setSourceType(SourceType.PHYSICAL).addGoalWrapper((mob, core) -> new OneShotGoals.Area<>(mob, core).setMinDistance(0.0F).setMaxDistance(REACH)).build("inomissing");
	});

	public SpikedCollarsAbility(AbilityCore<SpikedCollarsAbility> core) {
		super(core, TICKS, STRIKE_TICK, COOLDOWN);

		this.addCanUseCheck(CerberusHelper.ANY_FORM);
	}

	/** Usable in the heavy and beast forms. */
	@Override
	protected boolean inForm(LivingEntity entity) {
		return CerberusHelper.isHeavy(entity) || CerberusHelper.isBeast(entity);
	}

	/**
	 * Plays the spin-up sound at the start, before the strike at STRIKE_TICK.
	 */
	@Override
	protected void onStart(LivingEntity entity) {
		entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11745_, SoundSource.PLAYERS, 1.4F, 0.6F);
	}

	@Override
	protected void strike(LivingEntity entity, ServerLevel level) {
		// Form is read at strike time, so changing form during the wind-up changes damage and
		// reach.
		boolean beast = CerberusHelper.isBeast(entity);
		double reach = beast ? BEAST_REACH : REACH;

		/* Visual ring around the body: the reach from the shared size rule plus
		 * half the body width; wider band in the beast form. */
		double band = beast ? 1.6 : 1.0;
		// The drawn ring uses the size-adjusted reach, while targets below are picked with the raw
		// reach; 20 is passed as the particle count argument.
		ring(level, entity, SizeRule.reach(entity, INSTANCE.get(), reach) + entity.m_20205_() / 2.0, 20, band);

		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.4F, 0.7F);

		// Beast hits use stronger knockback, 1.2 against 0.9; 0.35 is passed to sweep unchanged in
		// both forms.
		sweep(entity, AkumaAim.around(entity, reach, INSTANCE.get()), AkumaAbilityHelper.scaledDamage(beast ? BEAST_DAMAGE : DAMAGE), beast ? 1.2 : 0.9, 0.35);
	}

	/**
	 * Routed through hurtBurst so each hit uses this ability's damage component.
	 */
	@Override
	protected boolean hurt(LivingEntity entity, LivingEntity target, float damage) {
		return AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, damage);
	}
}
