/*
 * Awakened giant-dog ability that sends the three head entities out in pack mode and keeps itself
 * running while they fly. A server-side use either starts the pack through ScrambleAbility.launch
 * with an empty prey list, so each head starts with a null target, or stops the continuity early
 * if it is already running. The tick event ends the continuity once the user leaves beast form or
 * every head reports done. The end event runs on any of these paths or on timeout; it removes the
 * heads through ScrambleAbility.home and starts the cooldown. The heads list belongs to this
 * instance and is refilled on each launch.
 */
package com.garrezo.inomissing.abilities.inuinucerberus;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.CerberusHeadEntity;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Inu-Inu: Flying Pack (giant dog, awakened). The three flying heads leave
 * the neck and roam on their own, each homing and biting the nearest enemy
 * for a while.
 */
public class FlyingPackAbility extends Ability
{
	/**
	 * Damage per head, hunting range and head lifetime in ticks are all handed to each head at
	 * launch; DAMAGE and RANGE also feed the tooltip.
	 */
	public static final float DAMAGE = 10;
	public static final float RANGE = 24;
	public static final int TICKS = 200;
	
	private static final float COOLDOWN = 800;
	
	public static final RegistryObject<AbilityCore<FlyingPackAbility>> INSTANCE = 
		MissingRegistry.registerAbility("flying_pack", "Flying Pack", 
			(core, name) -> new AbilityCore.Builder<FlyingPackAbility>(core, name, AbilityCategory.DEVIL_FRUITS, FlyingPackAbility::new)
				.addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", core,
					Pair.of("Awakened. The three heads of the giant dog leave their necks and stay in the air by it for a while, each biting by itself the nearest enemy.", null),
					Pair.of("Only in the giant dog form", null)
				))
				.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
					ContinuousComponent.getTooltip(TICKS),
					DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
					RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE),
					AkumaSourceTooltip.iconless())
				.setIcon(new ResourceLocation("inomissing", "textures/abilities/flying_pack.png"))
				.setSourceHakiNature(SourceHakiNature.SPECIAL)
				.setSourceType(SourceType.PHYSICAL)
				.setUnlockCheck(CerberusHelper.afterAwakening())
				.build("inomissing")
	);
	
	private final ContinuousComponent continuousComponent;
	/**
	 * Heads from the current launch; home empties it before each launch and again when the
	 * continuity ends.
	 */
	private final List<CerberusHeadEntity> heads = new ArrayList<>();
	
	public FlyingPackAbility(AbilityCore<FlyingPackAbility> core)
	{
		super(core);
		this.continuousComponent = (ContinuousComponent) new ContinuousComponent(this)
			.addTickEvent(this::onTick)
			.addEndEvent(this::onEnd);
		this.addComponents(this.continuousComponent);
		this.addCanUseCheck(CerberusHelper.BEAST);
		this.addCanUseCheck(CerberusHelper.AWAKENED);
		this.addUseEvent(this::onUseEvent);
	}
	
	private void onUseEvent(LivingEntity entity, IAbility ability)
	{
		if (!(entity.m_9236_() instanceof ServerLevel level))
			return;
		
		// A second use while running acts as a stop; stopping runs onEnd, so the heads go and the
		// cooldown starts.
		if (this.continuousComponent.isContinuous())
		{
			this.continuousComponent.stopContinuity(entity);
			return;
		}
		
		ScrambleAbility.launch(level, entity, INSTANCE.get(), CerberusHeadEntity.Mode.PACK, DAMAGE, RANGE, TICKS, List.of(), this.heads);
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11705_, SoundSource.PLAYERS, 2F, 0.5F);
		// Runs 260 ticks, 60 more than the 200 given to each head, so the timeout is only a
		// fallback; the tick check can end it sooner.
		this.continuousComponent.startContinuity(entity, TICKS + (20 * 3));
	}
	
	private void onTick(LivingEntity entity, IAbility ability)
	{
		// Only the server side judges form and head state.
		if (entity.m_9236_().m_5776_())
			return;
		// allMatch is true on an empty list, but launch adds three heads before the continuity
		// starts, so this cannot fire on an empty list.
		if (!CerberusHelper.isBeast(entity) || this.heads.stream().allMatch(CerberusHeadEntity::isDone))
		{
			this.continuousComponent.stopContinuity(entity);
		}
	}
	
	private void onEnd(LivingEntity entity, IAbility ability)
	{
		// Heads are removed before the cooldown starts, so no head outlives the ability, whatever
		// path ended it.
		ScrambleAbility.home(this.heads);
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
