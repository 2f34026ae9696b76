/*
 * Gives the chihuahua form a short melee bite built on a wind-up strike. The constructor hands the
 * base wind-up class a length of 8 ticks, an impact tick of 4 and a cooldown of 100, and overrides
 * strike to make the hit. strike damages each living entity found along a short line ahead of the
 * user, then plays the bite effect and a sound once. The registered core carries the tooltip
 * values and a close-melee goal so that mobs can use the bite too.
 */
package com.garrezo.inomissing.abilities.inuinuchihuahua;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/** Quick jaw snap at whatever is in reach. */
public class SnapAbility extends WindUpStrikeAbility {

	/**
	 * Total ticks of the wind-up strike.
	 */
	public static final int TICKS = 8;
	
	/**
	 * Ticks elapsed when the impact lands.
	 */
	public static final int STRIKE_TICK = 4;
	
	/**
	 * REACH is shared by the tooltip range, the mob goal's activation distance and the aim line in
	 * strike, so changing it keeps all three in step.
	 */
	private static final float REACH = 2.5F;
	private static final float DAMAGE = 10F;
	private static final float COOLDOWN = 100F;
	
	/**
	 * The tooltip shows the same scaled damage that strike deals, so both go through scaledDamage
	 * with DAMAGE and must change together.
	 */
	public static final RegistryObject<AbilityCore<SnapAbility>> INSTANCE = MissingRegistry.registerAbility("chihuahua_snap", "Snap", (id, name) -> {
		Component[] components = AbilityHelper.registerDescriptionText("inomissing", id,
				ImmutablePair.of("The user snaps their jaws at the enemies right in front of them, quick as a nervous little dog.", null));
		
		return new AbilityCore.Builder<SnapAbility>(id, name, 
						AbilityCategory.DEVIL_FRUITS, SnapAbility::new)
				.addDescriptionLine(components)
				.addAdvancedDescriptionLine( 
							AbilityDescriptionLine.NEW_LINE, 
							CooldownComponent.getTooltip(COOLDOWN),
							DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
							RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
							AkumaSourceTooltip.iconless())
				.setIcon(new ResourceLocation("inomissing", "textures/abilities/chihuahua_snap.png"))
		.setSourceType(SourceType.PHYSICAL)
		.setSourceHakiNature(SourceHakiNature.HARDENING)
				.addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<SnapAbility>(mob, core).setActivationDistance(REACH))
				.build("inomissing");
	});

	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
	
	public SnapAbility(AbilityCore<SnapAbility> core) {
		super(core, TICKS, STRIKE_TICK, COOLDOWN);

		// continuousComponent is inherited from the base class, not declared here, and is
		// registered together with the damage component.
		this.addComponents(this.continuousComponent, this.dealDamageComponent);
		this.addCanUseCheck(ChihuahuaHelper.ANY_FORM);
	}
	
	/**
	 * Answers the base class's form query by testing isChihuahua on the user.
	 */
	@Override
	protected boolean inForm(LivingEntity entity) {
		return ChihuahuaHelper.isChihuahua(entity);
	}

	@Override
	protected void strike(LivingEntity entity, ServerLevel level) {
		// Hits every entity ahead, not just the nearest.
		for (LivingEntity enemy : AkumaAim.ahead(entity, REACH, 0.6, INSTANCE.get())) {
			// Blood only shows for enemies that hurtBurst reports as hit, so enemies the hit did
			// not land on get none.
			if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, enemy, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
				BeastFx.blood(level, enemy);
			}
		}
		// The bite effect and the sound below play once per strike, even when nothing was in
		// reach.
		ChihuahuaFx.bite(level, entity, INSTANCE.get());
		
		// A null player in playSound sends the sound to every nearby player, the user included,
		// and pitch 1.9 makes it a high snap.
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12619_, SoundSource.PLAYERS, 0.8F, 1.9F);
	}
}
