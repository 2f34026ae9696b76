package com.garrezo.inomissing.abilities.guruguru;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.Shots;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.inomissing.entities.TaifuGroundEntity;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Guru Guru: Taifu. Makes the ground spin around the spot where the user started it.
 *
 * <p>Targets in the field are dragged around and towards the middle, hurt more the closer they are to
 * it, and have their yaw turned; players and bosses are only turned for a limited time. Hostile shots
 * entering the field are turned aside once each. Using the ability again stops it. Awakened only.
 */
public class TaifuAbility extends Ability {

	public static final float RADIUS = 24.0f; // reach of the spinning field
	public static final float DAMAGE_EDGE = 2.0f; // damage to those at the edge of the field
	public static final float DAMAGE_MIDDLE = 4.0f; // … and at its middle
	public static final int HIT = 10; // ticks between strikes
	public static final int HOLD = 60 * 5;
	public static final int TURN_STRONG = 80; // ticks a player or boss is turned before the field stops turning them
	public static final float COOLDOWN = 20 * 60;
	public static final double HEIGHT = 4.0; // vertical half-extent of the field

	/**
	 * DRAG and HIT share the tick counter. With 4 and 10, targets are looked up on ticks 0, 4, 8,
	 * 10, 12, 16, 20 and so on.
	 */
	private static final int DRAG = 4; // ticks between drag pushes
	private static final double INWARD = 0.35; // speed of the pull towards the middle
	private static final double DASH = 0.7; // outward movement above which a target counts as dashing
	private static final int DASH_TICKS = 6; // ticks a dashing target is left out of the drag
	private static final double ROUND = 0.3; // speed of the push around the middle
	private static final float TURN = 14.0f; // degrees of yaw turned per tick

	private static final Component STAT_HIT = MissingRegistry.stat("taifu_hit", "Strikes Every");
	private static final Component STAT_TURN = MissingRegistry.stat("taifu_turn", "Players and Bosses Turned For");

	/**
	 * The position and motion of a target at the last check, and the tick until which it counts as
	 * dashing.
	 */
	private record Seen(Vec3 at, Vec3 push, int until) {}

	public static final RegistryObject<AbilityCore<TaifuAbility>> INSTANCE = MissingRegistry.registerAbility("guru_taifu",
			"Guru Guru: Taifu", (abl, ablName) -> {
				Component[] descr = AbilityHelper.registerDescriptionText("inomissing", abl,
						new Pair[] { ImmutablePair.of("Awakened. Makes the ground spin around where the user stands. "
								+ "Enemies on it are dragged towards the middle, hurt and spun around, and enemy shots are turned aside. "
								+ "Use the ability again to stop it.", null) });

				return new AbilityCore.Builder<TaifuAbility>(abl, ablName, AbilityCategory.DEVIL_FRUITS, TaifuAbility::new)
						.addDescriptionLine(descr)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								ContinuousComponent.getTooltip(HOLD),
								DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE_EDGE), AkumaAbilityHelper.scaledDamage(DAMAGE_MIDDLE)),
								RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
								(entity, ability) -> new AbilityStat.Builder(STAT_HIT, HIT / 20f).withUnit(Component.m_237113_("s")).build().getStatDescription(),
								(entity, ability) -> new AbilityStat.Builder(STAT_TURN, TURN_STRONG / 20f).withUnit(Component.m_237113_("s")).build().getStatDescription(),
								AkumaSourceTooltip.iconless())
						.setUnlockCheck(Awakened.afterAwakening(MissingItems.GURU_GURU_NO_MI))
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/guru_taifu.png"))
						.build("inomissing");
			});

	/**
	 * One ground entity and one centre are kept per instance, so all field state below is reset in
	 * onStart.
	 */
	private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
			.addStartEvent(this::onStart)
			.addTickEvent(this::onTick)
			.addEndEvent(this::onEnd);
	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

	@Nullable private ServerLevel level;
	@Nullable private TaifuGroundEntity ground;
	private Vec3 centre = Vec3.f_82478_;
	private int ticks;
	private long lastTick;
	private final Map<UUID, Integer> turned = new HashMap<>(); // ticks each player or boss has been turned
	private final Set<UUID> aside = new HashSet<>(); // shots already turned, so one is not pushed again each tick
	private List<LivingEntity> caught = List.of(); // targets found by the last look, reused between looks
	private final Map<UUID, Seen> seen = new HashMap<>(); // last position and motion of each target, for spotting dashes

	public TaifuAbility(AbilityCore<TaifuAbility> core) {
		super(core);

		this.addComponents(this.continuousComponent, this.dealDamageComponent);

		this.addCanUseCheck((entity, abl) -> Awakened.isAwakened(entity)
				? Result.success()
				: Result.fail(Component.m_237115_("ability.inomissing.needs_awakened_fruit")));

		this.addUseEvent((entity, abl) -> this.continuousComponent.triggerContinuity(entity, HOLD));
	}

	private void onStart(LivingEntity entity, IAbility iability) {
		// Not a ServerLevel means no ground is made and level stays null, so the first tick stops
		// the ability.
		this.level = entity.m_9236_() instanceof ServerLevel server ? server : null;
		// The centre is fixed where the user stood at the start. It does not follow the user.
		this.centre = entity.m_20182_();
		this.ticks = 0;
		// No game tick has the value -1, so the first tick is always handled.
		this.lastTick = -1L;    // no game tick handled yet
		this.turned.clear();
		this.aside.clear();
		this.caught = List.of();
		this.seen.clear();
		if (this.level != null) {
			this.ground = new TaifuGroundEntity(MissingProjectiles.TAIFU_GROUND.get(), this.level, this.centre,
					(float) SizeRule.reach(entity, this.getCore(), RADIUS));
			this.ground.keep();
			this.level.m_7967_(this.ground);
		}
	}

	private void onTick(LivingEntity entity, IAbility iability) {
		if (entity.m_9236_().m_5776_())
			return;

		// The field only works in the world it was made in
		if (this.level == null || entity.m_9236_() != this.level) {
			this.continuousComponent.stopContinuity(entity);
			return;
		}

		// Handle each game tick only once
		if (this.level.m_46467_() == this.lastTick)
			return;
		this.lastTick = this.level.m_46467_();
		// Called on every handled tick. Ground is set whenever level is set, since both are set
		// together in onStart.
		this.ground.keep();

		// Radius and height are worked out each tick, so a change of size takes effect while
		// running.
		double radius = SizeRule.reach(entity, this.getCore(), RADIUS);
		double height = SizeRule.reach(entity, this.getCore(), HEIGHT);
		AABB area = new AABB(this.centre, this.centre).m_82377_(radius, height, radius);

		// Targets are looked up on drag and strike ticks; the ticks between reuse the last list
		boolean look = this.ticks % DRAG == 0;
		boolean strike = this.ticks % HIT == 0;
		if (strike || look) {
			this.caught = AbilityContext.fixed(() -> AkumaAim.within(entity, area, this.getCore()));
			// Records for targets no longer caught are dropped, so the map only holds current
			// targets.
			this.seen.keySet().retainAll(this.caught.stream().map(Entity::m_20148_).toList());
		}
		for (LivingEntity target : this.caught) {
			// Cached targets may have died or changed world since the last look.
			if (!target.m_6084_() || target.m_9236_() != this.level)
				continue;
			Vec3 from = target.m_20182_().m_82546_(this.centre).m_82542_(1, 0, 1);
			// Compared as squares to avoid a square root. Only horizontal distance counts; the box
			// already limits height.
			if (from.m_82556_() > radius * radius)
				continue; // left the field since the last look
			if (strike)
				this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(blow(from.m_82553_(), radius)));
			Vec3 along = from.m_82541_();
			// Dashing targets are left alone; those within a block of the middle are not dragged
			if (!this.dashes(target, along) && look && from.m_82556_() > 1)
				AbilityHelper.setDeltaMovement(target, -along.f_82479_ * INWARD - along.f_82481_ * ROUND, target.m_20184_().f_82480_, -along.f_82481_ * INWARD + along.f_82479_ * ROUND);
			this.turn(target);
		}
		// onEnd sets level to null, and hurtTarget or turn can end the ability during the loop.
		if (this.level == null)
			return; // the ability ended during the loop

		this.turnAside(entity, area, radius);
		// The sound plays once every 20 ticks.
		if (this.ticks % 20 == 0)
			this.level.m_6263_(null, this.centre.f_82479_, this.centre.f_82480_, this.centre.f_82481_, SoundEvents.f_11886_, SoundSource.PLAYERS, 0.7f, 0.8f);
		this.ticks++;
	}

	/** The damage at a distance: DAMAGE_MIDDLE at the centre, falling to DAMAGE_EDGE at the radius. */
	public static float blow(double distance, double radius) {
		// Clamped, so targets past the radius take DAMAGE_EDGE. At distance 12 of 24 the factor is
		// 0.5, giving 3.0.
		return Mth.m_14179_((float) Mth.m_14008_(distance / radius, 0, 1), DAMAGE_MIDDLE, DAMAGE_EDGE);
	}

	/** Whether the target is dashing outward, so the drag should leave it alone. */
	private boolean dashes(LivingEntity target, Vec3 along) {
		// Always writes a record, so it must be called once per target per handled tick for the
		// records to stay current.
		Seen was = this.seen.get(target.m_20148_());
		// A new outward velocity faster than DASH counts as a dash
		Vec3 push = target.m_20184_();
		// Only a velocity that differs from the stored one counts, so a motion that stays the same
		// does not keep starting new dashes.
		boolean flung = (was == null || !push.equals(was.push)) && push.m_82526_(along) > DASH;
		// So does having moved outward by more than DASH since the last record
		boolean wayBlocked = was != null && target.m_20182_().m_82546_(was.at).m_82526_(along) > DASH;
		// A dash sets the end DASH_TICKS ahead. Otherwise the last end is kept, or 0 for a new
		// target.
		int until = flung || wayBlocked ? this.ticks + DASH_TICKS : was == null ? 0 : was.until;
		this.seen.put(target.m_20148_(), new Seen(target.m_20182_(), push, until));
		return this.ticks < until;
	}

	/**
	 * Turns the target's yaw by TURN degrees. Players and bosses are only turned for their first
	 * TURN_STRONG ticks in the field.
	 */
	private void turn(LivingEntity target) {
		// Only players and bosses are counted. The count is never reset while the field runs, so
		// leaving and coming back does not restart it.
		if (StrongBodies.is(target) && this.turned.merge(target.m_20148_(), 1, Integer::sum) > TURN_STRONG)
			return;
		if (target instanceof ServerPlayer player) {
			// Relative teleport in place, so only the player's yaw changes
			player.f_8906_.m_9780_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_() + TURN, player.m_146909_(), EnumSet.allOf(RelativeMovement.class));
		} else {
			target.m_146922_(target.m_146908_() + TURN);
			// Body and head are set to the new yaw as well.
			target.m_5616_(target.m_146908_());
			target.m_5618_(target.m_146908_());
		}
	}

	/** Turns hostile shots in the field a quarter turn around the vertical axis, once each. */
	private void turnAside(LivingEntity entity, AABB area, double radius) {
		// Shots are checked against the horizontal circle, not only the box, and those already
		// turned are left out.
		List<Projectile> shots = AbilityContext.fixed(() -> this.level.m_6443_(Projectile.class, area,
				p -> !this.aside.contains(p.m_20148_()) && p.m_20182_().m_82546_(this.centre).m_165925_() <= radius * radius
						&& Shots.hostile(entity, p)));
		for (Projectile shot : shots) {
			// Marked first, so a shot is turned only once even if it stays in the field.
			this.aside.add(shot.m_20148_());
			Vec3 motion = shot.m_20184_();
			// (x, y, z) becomes (-z, y, x), a quarter turn with height kept. For example, (1, 0,
			// 0) becomes (0, 0, 1).
			shot.m_20334_(-motion.f_82481_, motion.f_82480_, motion.f_82479_);
			if (shot instanceof AbstractHurtingProjectile hurting) {
				// The acceleration fields get the same quarter turn, so an accelerating shot keeps
				// its new heading.
				double x = hurting.f_36813_;
				hurting.f_36813_ = -hurting.f_36815_;
				hurting.f_36815_ = x;
			}
			shot.f_19864_ = true;
		}
	}

	private void onEnd(LivingEntity entity, IAbility iability) {
		// A null level tells onTick the ability has ended, including in the middle of a loop.
		this.level = null;
		this.caught = List.of();
		this.seen.clear();
		if (this.ground != null) {
			// The ground is undone and dropped so a later onStart makes a new one.
			this.ground.undo();
			this.ground = null;
		}
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
