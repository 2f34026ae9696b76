/*
 * Defines a whip ability that catches a projectile flying toward the user and sends it back. Use
 * requires the whip to be in hand, and the slot is greyed out otherwise. On the server, it
 * searches a widening cone along the user's sight for the nearest eligible projectile. Finding
 * none sends a message and sets a short 10-tick cooldown. Otherwise it plays the lash on the shot,
 * turns the shot back and starts the full cooldown.
 */
package com.garrezo.inomissing.abilities.muchimuchi;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.Shots;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.Comparator;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class BackAbility extends Ability {

	private static final float COOLDOWN = 160F;
	/**
	 * This is the half-width of the search cone at the user's eye, before AkumaSize scaling.
	 */
	private static final double OFF_SIGHT = 1.0D;
	/**
	 * The cone widens by this much per block of distance along the sight line.
	 */
	private static final double OFF_SIGHT_GROWS = 0.15D;

    public static final RegistryObject<AbilityCore<BackAbility>> INSTANCE = MissingRegistry.registerAbility("muchi_back",
            "Back!",
            (id, name) -> {
            	Component[] components = AbilityHelper.registerDescriptionText("inomissing", id,
            		ImmutablePair.of("The user lashes a projectile flying at them and it turns back on the one who sent it", null),
            		ImmutablePair.of("Needs the whip in hand, take it out with Whip", null)
            	);
                return new AbilityCore.Builder<BackAbility>(id, name, AbilityCategory.DEVIL_FRUITS, BackAbility::new)
                    .addDescriptionLine(components)
    				.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
    						CooldownComponent.getTooltip(COOLDOWN),
    						RangeComponent.getTooltip(12.0F, RangeComponent.RangeType.LINE),
    						AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/muchi_back.png"))
					.addGoalWrapper(OneShotGoals.AntiProjectile::new)
                    .build("inomissing");
            });

    public BackAbility(AbilityCore<BackAbility> core) {
        super(core);
		this.addCanUseCheck(MuchiHelper::whipInHand);
		GreyedSlots.unless(this, MuchiHelper::whipInHand);
		this.addUseEvent(this::onUseEvent);
    }

	/**
	 * A failed attempt costs only a 10-tick cooldown, so the player can retry almost at once after
	 * the message.
	 */
	private void refuse(LivingEntity entity, String key) {
		WyHelper.sendMessage(entity, Component.m_237115_(key));
		this.cooldownComponent.startCooldown(entity, 10.0F);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		if (!(entity.m_9236_() instanceof ServerLevel level)) return;
		Vec3 eye = entity.m_146892_();
		Vec3 look = entity.m_20154_();
		// Both the 12-block reach and the cone's base width go through AkumaSize.reach, so they
		// scale with the user's size in the same way.
		double maxDist = AkumaSize.reach(entity, this, 12);
		double slack = AkumaSize.reach(entity, this, OFF_SIGHT);
		// nearest moving, visible projectile inside a cone that widens along the user's sight
		Projectile shot = level.m_6443_(Projectile.class, entity.m_20191_().m_82400_(maxDist),
				p -> {
					// The vector from the eye to the projectile is split into a distance along the
					// look direction and a perpendicular offset from that line.
					Vec3 to = p.m_20182_().m_82546_(eye);
					// This is the projection onto the look vector; a value of zero or less means
					// the shot is beside or behind the user.
					double along = to.m_82526_(look);
					// The perpendicular limit grows with distance. With a slack of 1, a shot 10
					// blocks out is accepted up to 1 + 10 × 0.15 = 2.5 blocks off the line. Own
					// shots, resting shots, shots whose owner may not be fought and shots out of
					// sight are all excluded.
					return along > 0.0D && along <= maxDist
							&& to.m_82546_(look.m_82490_(along)).m_82553_() <= slack + along * OFF_SIGHT_GROWS
							&& p.m_19749_() != entity && !Shots.atRest(p)
							&& (!(p.m_19749_() instanceof LivingEntity owner) || AkumaAim.mayFight(entity, owner, INSTANCE.get()))
							&& entity.m_142582_(p);
				}).stream().min(Comparator.comparingDouble(p -> p.m_20280_(entity))).orElse(null);
		// Null comes from an empty filtered list. The closest shot is chosen by squared distance
		// to the user.
		if (shot == null) {
			refuse(entity, "ability.inomissing.muchi.no_shot");
			return;
		}
		// The lash effect is played at the projectile's current position before its motion is
		// reversed.
		MuchiHelper.lash(level, entity, shot, shot.m_20182_());
		Shots.turnBack(shot, entity);
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
