/*
 * Runs a two-step dive on the server only. On use it starts the cooldown, flings the user along
 * their facing with a fixed upward lift and plays a sound. It then hands a callback to KeyMoments
 * to run KEY_TICK ticks later, guarded by the Pteranodon form still being active on the user. At
 * that moment it picks the closest target that AkumaAim.ahead returns within BITE, hurts it with
 * the scaled DAMAGE, and only if the hurt succeeds it pushes the target and plays particles and a
 * sound. NPCs use it through a OneShotGoals.Area goal limited to 2 to 8 blocks.
 */
package com.garrezo.inomissing.abilities.smile.pteranodon;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.abilities.smile.SmileTechniques;
import com.garrezo.inomissing.util.KeyMoments;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.Comparator;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

/**
 * "Pteranodon Dive": the user spreads their wings and dives forward, striking the nearest target
 * ahead of them when the dive lands.
 */
public class PteraDiveAbility extends Ability {

	public static final float DAMAGE = 8f;
	/**
	 * SPEED scales only the horizontal part of the aim, while LIFT replaces the vertical speed
	 * outright.
	 */
	private static final double SPEED = 1.2, LIFT = 0.25;
	// Dive strike reach and push.
	public static final double BITE = 2.0, PUSH = 1.0;
	/**
	 * Used both for the tooltip and for startCooldown, so the two always match.
	 */
	private static final float COOLDOWN = 200f;

	// The dive strikes this many ticks after use.
	public static final int KEY_TICK = 12;
	public static final int POSE_TICKS = 16;

	public static final RegistryObject<AbilityCore<PteraDiveAbility>> INSTANCE = MissingRegistry.registerAbility("ptera_dive", "Pteranodon Dive",
			(id, n) -> {
				Component[] description = AbilityHelper.registerDescriptionText("inomissing", id, Pair.of("The user spreads their wings and dives forward, striking what they come down on", null));
				// The tooltip shows AkumaAbilityHelper.scaledDamage(DAMAGE), the same value the
				// strike passes to hurtTarget, so changing DAMAGE updates both.
				return new AbilityCore.Builder<>(id, n, AbilityCategory.DEVIL_FRUITS, PteraDiveAbility::new)
						.addDescriptionLine(description).addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)), AkumaSourceTooltip.iconless())
						.setIcon(SmileTechniques.icon("ptera_dive"))
						.setSourceHakiNature(SourceHakiNature.HARDENING).setSourceType(SourceType.PHYSICAL)
						.addGoalWrapper((hostile, core) -> new OneShotGoals.Area<>(hostile, core).setMinDistance(2f).setMaxDistance(8f)).build("inomissing");
			});

	/**
	 * Added as a component in the constructor so that hurtTarget in the strike callback works
	 * through this ability.
	 */
	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

	public PteraDiveAbility(AbilityCore<PteraDiveAbility> core) {
		super(core);
		this.addComponents(dealDamageComponent);
		// Use is refused whenever canUseMomentumAbilities fails, before onUseEvent runs.
		this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity user, IAbility ability) {
		// On the client nothing happens, so the cooldown, motion and strike are all driven from
		// the server side.
		if (!(user.m_9236_() instanceof ServerLevel level)) {
			return;
		}
		// Cooldown starts at use, not at the strike, so it runs even if the form ends before
		// KEY_TICK and the strike is skipped.
		cooldownComponent.startCooldown(user, COOLDOWN);
		// Fling along where the user looks.
		Vec3 aim = AkumaAim.facing(user);
		// The aim's y is dropped. For example, facing straight along +x with aim (1, 0, 0) gives
		// motion (1.2, 0.25, 0), whatever the pitch.
		AbilityHelper.setDeltaMovement(user, aim.f_82479_ * SPEED, LIFT, aim.f_82481_ * SPEED);
		level.m_5594_(null, user.m_20183_(), SoundEvents.f_12232_, SoundSource.PLAYERS, 1.2f, 1.0f);
		// Strike at KEY_TICK, as long as the form is still active.
		KeyMoments.at(user, KEY_TICK, entity -> PteranodonSmileForm.FORM.get().isActive(entity), () -> {
			// Set inside the callback, so it happens at the strike moment rather than at launch.
			user.f_19789_ = 0f;
			// Hit the nearest target ahead of the user.
			AkumaAim.ahead(user, BITE, 0.6, this.getCore()).stream().min(Comparator.comparingDouble(t -> t.m_20280_(user)))
					.filter(target -> dealDamageComponent.hurtTarget(user, target, AkumaAbilityHelper.scaledDamage(DAMAGE))).ifPresent(target -> {
						// Facing is read again at strike time, so the push follows where the user
						// looks then, not where they dived.
						AkumaMotion.shoveAlong(target, AkumaAim.facing(user), PUSH, 0.3);
						// Ten particles at 0.6 of the target's height, spread 0.3 on each axis.
						level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.6), target.m_20189_(), 10, 0.3, 0.3, 0.3, 0.1);
						level.m_5594_(null, target.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS, 1.2f, 0.8f);
					});
		});
	}
}
