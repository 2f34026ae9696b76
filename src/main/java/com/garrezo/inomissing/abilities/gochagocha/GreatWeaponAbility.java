/*
 * The constructor registers a can-use check that passes only while the caller's Gattai is out and
 * holds members. The same check also greys the ability's slot. On use, the handler reads that
 * Gattai, turns the summed weapon damage into one scaled hit, and searches a box around the giant.
 * It keeps only targets within horizontal reach and inside the forward arc, hurts each one and
 * shoves it on a hit. Then it draws particles and plays a sound, starts the arm animation and
 * starts the cooldown.
 */
package com.garrezo.inomissing.abilities.gochagocha;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * A sweep by the merged giant that hits every player or mob in front of it
 * within reach. Damage is a base plus the weapon damage of the giant and its
 * members, up to a cap. Only usable while the giant holds members.
 */
public class GreatWeaponAbility extends Ability {
	/**
	 * The same value feeds the tooltip and startCooldown, so the shown and actual cooldown agree.
	 */
	private static final float COOLDOWN = 160F;
	/** Base damage before weapons are added. */
	private static final float DAMAGE = 10F;
	/** Most damage the merged weapons can add. */
	private static final float WEAPONS_MOST = 30F;
	/**
	 * At use time the giant's width is added, so a wider giant reaches further than this.
	 */
	private static final float REACH = 5F;
	/** Minimum dot product between the facing and the direction to a target for it to be inside the sweep. */
	private static final double SWEEP = 0.2D;

	private static final Component STAT_WEAPONS = MissingRegistry.stat("gocha_weapons", "Most Damage from Merged Weapons");

	public static final RegistryObject<AbilityCore<GreatWeaponAbility>> INSTANCE = MissingRegistry.registerAbility("gocha_great_weapon", "Great Weapon", (id, name) -> {
		Component[] description = AbilityHelper.registerDescriptionText("inomissing", id, new Pair[] { ImmutablePair.of("The giant sweeps everything in front with the weapons of all its members as one huge weapon. Each weapon held by a member and the blow of each merged creature adds to the damage. Only the merged giant can use it", null) });
		return new AbilityCore.Builder<GreatWeaponAbility>(id, name, AbilityCategory.DEVIL_FRUITS, GreatWeaponAbility::new).addDescriptionLine(description).addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)), RangeComponent.getTooltip(REACH, RangeComponent.RangeType.AOE), AkumaSourceTooltip.iconless(), (entity, ability) -> new AbilityStat.Builder(STAT_WEAPONS, WEAPONS_MOST).withSign("+").withBuff(true).build().getStatDescription()).setIcon(new ResourceLocation("inomissing", "textures/abilities/gocha_great_weapon.png")).setSourceType(SourceType.PHYSICAL).setSourceHakiNature(SourceHakiNature.IMBUING).addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(8F)).build("inomissing");
	});

	/** Damage of a sweep for the given weapon damage sum, clamped to 0..WEAPONS_MOST before the base is added. */
	public static float blow(float weaponApplications) {
		// The sum is clamped, then the base is added: 12 gives 10 + 12 = 22, 45 gives 10 + 30 =
		// 40, and -3 gives 10 + 0 = 10.
		return DAMAGE + Math.min(WEAPONS_MOST, Math.max(0F, weaponApplications));
	}

	private final AnimationComponent animationComponent = new AnimationComponent(this);

	public GreatWeaponAbility(AbilityCore<GreatWeaponAbility> core) {
		super(core);

		this.addComponents(this.animationComponent);

		// isGiant needs the Gattai out with at least one member, so an empty Gattai fails with the
		// needs_giant message.
		ICanUseEvent needsGiant = (entity, ability) -> GochaHelper.isGiant(entity) ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.gocha.needs_giant"));
		this.addCanUseCheck(needsGiant);
		// Because the slot uses the same check as use, it is greyed exactly when a use would be
		// refused.
		GreyedSlots.unless(this, needsGiant);
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		GattaiAbility gattai = GochaHelper.gattai(entity);
		// Stops on the client and when no Gattai is out, since its weapons() value is needed
		// below.
		if (!(entity.m_9236_() instanceof ServerLevel world) || gattai == null)
			return;
		// Adds the members' weapons from the Gattai to the giant's own main-hand or attack damage,
		// clamps through blow, then scales.
		float damage = AkumaAbilityHelper.scaledDamage(blow(gattai.weapons() + GochaHelper.weapon(entity)));
		double reach = REACH + entity.m_20205_();
		// Built with pitch 0, so the facing is a flat unit vector from yaw alone.
		Vec3 gaze = Vec3.m_82498_(0F, entity.m_146908_());
		Vec3 centre = entity.m_20182_().m_82520_(0D, entity.m_20206_() * 0.5D, 0D);
		// The box is a cube, so the filter only narrows by kind: it drops the giant itself, dead
		// entities, anything neither player nor mob, riders on this giant's seats, and those
		// AkumaAim.mayFight rejects.
		for (LivingEntity foe : world.m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(reach), foe -> foe != entity && foe.m_6084_() && (foe instanceof Player || foe instanceof Mob) && GochaHelper.giantOf(foe) != entity && AkumaAim.mayFight(entity, foe, INSTANCE.get()))) {
			// The vertical part is zeroed, so height difference never affects reach or the arc.
			Vec3 spot = foe.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1D, 0D, 1D);
			// Skips cube corners past horizontal reach and targets whose direction has a dot
			// product under 0.2 with the facing, about 78 degrees either side. A target at nearly
			// the same spot (squared length under 0.0001) skips the arc test, as its direction
			// cannot be normalised.
			if (spot.m_82553_() > reach || spot.m_82556_() > 0.0001D && spot.m_82541_().m_82526_(gaze) < SWEEP)
				continue;
			if (AkumaAbilityHelper.hurtBurst(foe, TechniqueSource.of(entity, INSTANCE.get()), damage)) {
				// The shove follows the giant's facing and happens only when hurtBurst reports the
				// hit landed.
				AkumaMotion.shoveAlong(foe, gaze, 1D, 0.35D);
			}
		}
		// Particle arc across the swept area
		for (int sample = -6; sample <= 6; sample++)
			GochaHelper.bits(world, centre.m_82549_(gaze.m_82524_((float) (sample * SWEEP)).m_82490_(reach * 0.8D)), 3, 0.25D);
		world.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 2F, 0.5F);
		this.animationComponent.start(entity, ModAnimations.RAISE_RIGHT_ARM, 8);
		// Reached only after a server-side sweep, so an early return above leaves the ability off
		// cooldown.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
