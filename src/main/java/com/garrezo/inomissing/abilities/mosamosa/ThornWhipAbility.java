/*
 * Defines a plant ability that lashes a vine projectile along the user's sight. On use on the
 * server side, it pays the plant cost, spawns a whip entity carrying the damage value and plays a
 * sound. It then starts a pointing animation and a 10-tick continuous phase. When that phase ends,
 * the end handler removes the whip, stops the animation and starts the cooldown. The whip field is
 * the only state the two handlers share, so the end handler can only remove the entity that the
 * latest use spawned.
 */
package com.garrezo.inomissing.abilities.mosamosa;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.MosaWhipEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

public class ThornWhipAbility extends Ability {

	/**
	 * The plant cost is read twice: by the can-use check in the constructor and again by the
	 * payment in the use handler.
	 */
	public static final int COST = 2;
	private static final float DAMAGE = 10F;
	/**
	 * The cooldown is started in the end handler, not at use time, so it counts from the end of
	 * the 10-tick continuous phase.
	 */
	private static final float COOLDOWN = 120F;

    /**
     * The tooltip advertises a 12-block line range, and AI users activate the ability through a
     * close-melee goal at that same distance of 12.
     */
    public static final RegistryObject<AbilityCore<ThornWhipAbility>> INSTANCE = MissingRegistry.registerAbility("thorn_whip",
            "Thorn Whip",
            (id, name) -> {
            	Component[] components = AbilityHelper.registerDescriptionText("inomissing", id,
            		ImmutablePair.of("The user lashes a thorny vine where they are looking, damaging all the enemies on its way", null)
            	);
                return new AbilityCore.Builder<ThornWhipAbility>(id, name, AbilityCategory.DEVIL_FRUITS, ThornWhipAbility::new)
                    .addDescriptionLine(components)
    				.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, 
    						CooldownComponent.getTooltip(COOLDOWN),
    						DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)), 
    						RangeComponent.getTooltip(12.0F, RangeComponent.RangeType.LINE),
    						AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/thorn_whip.png"))
					.setSourceHakiNature(SourceHakiNature.IMBUING)
					.setSourceType(SourceType.SLASH)
					.addGoalWrapper((mob, abCore) -> new OneShotGoals.CloseMelee<>(mob, abCore).setActivationDistance(12))
                    .build("inomissing");
            });
	
	private final AnimationComponent animationComponent;
	private final ContinuousComponent continuousComponent;
	/**
	 * This is set only when the server spawns a whip and cleared in onEnd. It stays null on the
	 * client and whenever payment fails, so onEnd must tolerate null.
	 */
	@Nullable private MosaWhipEntity whip;
    
    public ThornWhipAbility(AbilityCore<ThornWhipAbility> core) {
        super(core);
		this.animationComponent = new AnimationComponent(this);
		// The end event is what ties cleanup and cooldown to the continuous phase. Without it, the
		// whip entity would outlive the ability and no cooldown would start.
		this.continuousComponent = new ContinuousComponent(this).addEndEvent(this::onEnd);
		this.addComponents(this.animationComponent, this.continuousComponent);
		// This only checks that the cost can be met. The plants are actually spent later in
		// onUseEvent, on the server side.
		this.addCanUseCheck(MosaPlants.PLANTS.costing(COST));
		this.addUseEvent(this::onUseEvent);
    }

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// While the continuous phase is running, a repeated use does nothing in this handler, so a
		// second whip is never spawned over the first.
		if (this.continuousComponent.isContinuous()) return;
		// The spawn, the payment and the sound happen only on a server level. On the client, the
		// handler goes straight to the animation and continuity calls.
		if (entity.m_9236_() instanceof ServerLevel level) {
			// If payment fails, the method returns before the animation and continuity start, so
			// neither the end event nor the cooldown is triggered.
			if (!MosaPlants.PLANTS.pay(entity, COST)) return;
			this.whip = new MosaWhipEntity(MissingProjectiles.MOSA_WHIP.get(), level, entity, this.getCore(), DAMAGE);
			level.m_7967_(this.whip);
			level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11941_, SoundSource.PLAYERS, 1.2f, 0.6f);
		}
		// The animation and the continuous phase both last 10 ticks, so the arm stops pointing
		// when the whip is removed.
		this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM, 10);
		this.continuousComponent.startContinuity(entity, 10);
	}

	/**
	 * This runs when the continuous phase ends. It discards the whip and nulls the field, so a
	 * later end cannot touch a stale entity.
	 */
	private void onEnd(LivingEntity entity, IAbility ability) {
		if (this.whip != null) {
			this.whip.m_146870_();
			this.whip = null;
		}
		this.animationComponent.stop(entity);
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
