/*
 * Runs a devil-fruit ability with two modes that share one cooldown slot. Finger mode morphs the
 * fingers, then slashes the nearest enemies ahead at two scheduled moments; the first slash can
 * also dig a passage into a wall. Double mode morphs the hands and starts a continuous phase;
 * `onStabTick` lands a stab on the listed ticks, and `onStabEnd` ends the morph and starts the
 * cooldown. `stabTick` is the only per-use state, and it must be reset before each barrage.
 * Leather on a target, or cloth met while digging, tangles the user through `TogeHelper`.
 */
package com.garrezo.inomissing.abilities.togetoge;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.akumalib.util.Smash;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Stinger Finger. In Finger mode the user turns their fingers into long spikes
 * and slashes the three nearest enemies ahead twice. Against a wall the spikes
 * dig a passage. In Double mode both hands turn into one big spike each and the
 * user stabs again and again in a continuous barrage.
 *
 * <p>Getting a spike stuck in wool, carpet or leather tangles the user for a
 * moment (see {@link TogeHelper}).
 */
public class StingerFingerAbility extends Ability
{
	// --- Finger: the two-slash close-range attack ---
	public static final float FINGER_DAMAGE = 8.0F;
	/**
	 * Each slash hits at most this many targets, the ones nearest the user.
	 */
	public static final int FINGER_TARGETS = 3;
	public static final float FINGER_REACH = 6.0F;
	/**
	 * Base passage depth, scaled by the user's reach factor in `pierce`, which never digs fewer
	 * than three blocks.
	 */
	public static final int PASSAGE_DEPTH = 3;

	// --- Double: the rapid-stab continuous ---
	public static final float DOUBLE_DAMAGE = 3.6F;
	/**
	 * Only the tooltip reads this count, which gives a total of 3.6 × 5 = 18. The number of stabs
	 * that actually land is the length of `STABS_AT`, so the two must change together.
	 */
	public static final int DOUBLE_STABS = 5;
	/**
	 * Lasts as long as both the continuous phase and the animation, so every tick in `STABS_AT`
	 * (the last is 17) falls inside it.
	 */
	public static final int DOUBLE_TICKS = 24;
	/**
	 * Must stay sorted ascending because `onStabTick` looks ticks up with a binary search. Each
	 * value is the number of the barrage tick on which a stab lands, counting from 1.
	 */
	private static final int[] STABS_AT = { 5, 8, 11, 14, 17 };
	public static final float DOUBLE_REACH = 3.0F;
	/**
	 * Given in ticks. The tooltip divides by 20, so it shows 10 s.
	 */
	private static final float DOUBLE_COOLDOWN = 200.0F;

	/**
	 * Ticks that both the Finger animation and the finger morph last. The slashes at ticks 6 and
	 * 11 fall inside this window.
	 */
	private static final int FINGER_POSE = 16;
	/**
	 * 120 ticks, shown as 6 s in the tooltip.
	 */
	private static final float FINGER_COOLDOWN = 120.0F;
	/**
	 * Key-moment ticks of the two slashes. The array length also splits the damage: 8 / 2 = 4 per
	 * slash.
	 */
	private static final int[] SLASHES_AT = { 6, 11 };

	private static final Component STAT_TARGETS = MissingRegistry.stat("toge_targets", "Max Targets");
	private static final Component STAT_DAMAGE = MissingRegistry.stat("toge_damage", "Damage");
	private static final Component STAT_STABS = MissingRegistry.stat("toge_stabs", "Stabs");
	private static final Component STAT_TOTAL = MissingRegistry.stat("toge_total", "Total Damage");
	private static final Component STAT_REACH = MissingRegistry.stat("toge_reach", "Reach");
	private static final Component STAT_COOLDOWN = MissingRegistry.stat("toge_cooldown", "Cooldown");

	/**
	 * Mob AI uses this ability once a target is within `FINGER_REACH`. At closer range, the use
	 * event in the constructor then switches the mode to Double.
	 */
	public static final RegistryObject<AbilityCore<StingerFingerAbility>> INSTANCE = MissingRegistry.registerAbility("toge_stinger_finger", "Stinger Finger",
			(id, name) -> {
				var description = AbilityHelper.registerDescriptionText("inomissing", id,
						Pair.of("The user stretches their fingers into long spikes and slashes the enemies in front twice, against a wall the spikes dig a passage through it.", null),
						Pair.of("Both hands turn into one big spike each and stab the enemy in front again and again.", null),
						Pair.of("Spikes get stuck in wool, carpets and leather armour and the user can't move for a moment.", null));

				return new AbilityCore.Builder<StingerFingerAbility>(id, name, AbilityCategory.DEVIL_FRUITS, StingerFingerAbility::new)
						.addDescriptionLine(description)
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/toge_stinger_finger.png"))
						.setSourceHakiNature(SourceHakiNature.HARDENING)
						.setSourceType(SourceType.FIST)
						.addGoalWrapper((mob, ability) -> new OneShotGoals.CloseMelee<>(mob, ability).setActivationDistance(FINGER_REACH))
						.build("inomissing");
			});

	/**
	 * The mode change is refused while a barrage runs, so a barrage that has started always
	 * finishes in Double mode. An accepted change also renames the ability to the new mode.
	 */
	private final AltModeComponent<Mode> modeComponent = new AltModeComponent<>(this, Mode.class, Mode.FINGER)
			.addChangeModeEvent((entity, ability, mode) ->
			{
				if (!this.continuousComponent.isContinuous())
				{
					this.setDisplayName(mode.displayName);
					return true;
				}
				return false;
			});
	/**
	 * The tick event lands the stabs and the end event stops the morph and starts the cooldown, so
	 * the Double cooldown begins only after the barrage.
	 */
	private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
			.addTickEvent(this::onStabTick)
			.addEndEvent(this::onStabEnd);
	private final AnimationComponent animationComponent = new AnimationComponent(this);
	private final MorphComponent morphComponent = new MorphComponent(this);

	/**
	 * Counts the ticks of the current barrage. It is set to 0 on use and incremented before each
	 * lookup, so the first barrage tick is tick 1.
	 */
	private int stabTick;

	/**
	 * Builds one tooltip page per mode. Cooldowns are divided by 20 to convert ticks to seconds,
	 * and the Double page shows the total damage of all stabs rather than the damage of one stab.
	 */
	public void appendDescription(Player entity, AbilityTooltip tooltip)
	{
		// Cooldowns are shown in seconds.
		ModeTooltips.pages(this, entity, tooltip, this.modeComponent,
				mode -> mode.displayName,
				mode -> mode == Mode.FINGER
						? ModeTooltips.text("inomissing", "toge_stinger_finger", 0, 2)
						: ModeTooltips.text("inomissing", "toge_stinger_finger", 1, 2),
				mode -> mode == Mode.FINGER
						? new AbilityDescriptionLine.IDescriptionLine[] {
						(ent, abl) -> new AbilityStat.Builder(STAT_COOLDOWN, FINGER_COOLDOWN / 20.0F).withUnit(Component.m_237113_("s")).build().getStatDescription(),
						SizeTooltips.damageLine(STAT_DAMAGE, FINGER_DAMAGE),
						(ent, abl) -> new AbilityStat.Builder(STAT_TARGETS, FINGER_TARGETS).build().getStatDescription(),
						(ent, abl) -> new AbilityStat.Builder(STAT_REACH, FINGER_REACH).withUnit(Component.m_237113_("blocks")).build().getStatDescription() }
						: new AbilityDescriptionLine.IDescriptionLine[] {
						(ent, abl) -> new AbilityStat.Builder(STAT_COOLDOWN, DOUBLE_COOLDOWN / 20.0F).withUnit(Component.m_237113_("s")).build().getStatDescription(),
						(ent, abl) -> new AbilityStat.Builder(STAT_STABS, DOUBLE_STABS).build().getStatDescription(),
						SizeTooltips.damageLine(STAT_TOTAL, DOUBLE_DAMAGE * DOUBLE_STABS),
						(ent, abl) -> new AbilityStat.Builder(STAT_REACH, DOUBLE_REACH).withUnit(Component.m_237113_("blocks")).build().getStatDescription(),
						AkumaSourceTooltip.iconless() });
	}

	/**
	 * Registers the components and two use events. Only non-player users get their mode chosen
	 * automatically.
	 */
	public StingerFingerAbility(AbilityCore<StingerFingerAbility> core)
	{
		super(core);

		this.addComponents(this.modeComponent, this.continuousComponent, this.animationComponent, this.morphComponent);

		// Mobs pick the mode by the distance to their target.
		this.addUseEvent(10, (entity, ability) ->
		{
			// The mode is left alone during a barrage, because the mode component would refuse the
			// change anyway.
			if (!(entity instanceof Player) && !this.continuousComponent.isContinuous())
			{
				// A mob within DOUBLE_REACH + 0.5 = 3.5 blocks of its target picks Double. At 4
				// blocks it picks Finger. A mob with no target keeps its current mode.
				if (entity instanceof Mob mob && mob.m_5448_() != null)
					this.modeComponent.setMode(entity, mob.m_20270_(mob.m_5448_()) <= DOUBLE_REACH + 0.5F ? Mode.DOUBLE : Mode.FINGER);
			}
		});
		this.addUseEvent(this::onUseEvent);
	}

	public Mode getMode()
	{
		return this.modeComponent.getCurrentMode();
	}

	/**
	 * A use during a running barrage is ignored, and nothing happens on the client side.
	 */
	private void onUseEvent(LivingEntity entity, IAbility ability)
	{
		if (this.continuousComponent.isContinuous())
			return;
		if (!(entity.m_9236_() instanceof ServerLevel level))
			return;

		if (getMode() == Mode.DOUBLE)
		{
			// Rapid-stab beat: both hands turn into the big spike, the stabs resolve
			// from onStabTick.
			this.morphComponent.startMorph(entity, MissingMorphs.TOGE_HANDS.get());
			TogeHelper.play(entity, this.animationComponent, MissingAnimations.TOGE_DOUBLE_STINGER, DOUBLE_TICKS);
			// Without this reset, a second barrage would keep counting past 17 and none of its
			// ticks would match `STABS_AT`.
			this.stabTick = 0;
			this.continuousComponent.startContinuity(entity, DOUBLE_TICKS);
			return;
		}

		// Finger beat: the fingers turn into spikes for a moment, then slash the
		// nearest enemies ahead twice.
		this.morphComponent.startMorph(entity, MissingMorphs.TOGE_FINGERS.get());
		TogeHelper.play(entity, this.animationComponent, MissingAnimations.TOGE_STINGER_FINGER, FINGER_POSE);
		// The morph ends at tick 16, after both slashes, independently of the animation.
		AkumaTickQueue.runIn(FINGER_POSE, () -> this.morphComponent.stopMorph(entity));

		// Only the first slash digs a passage into a wall.
		TogeHelper.atKeyMoment(entity, SLASHES_AT[0], () -> this.slash(entity, level, true));
		TogeHelper.atKeyMoment(entity, SLASHES_AT[1], () -> this.slash(entity, level, false));
		// Unlike Double mode, the Finger cooldown starts at use, before either slash lands.
		this.cooldownComponent.startCooldown(entity, FINGER_COOLDOWN);
	}

	/**
	 * One slash at the nearest enemies ahead; the finger damage is split evenly
	 * between the slashes.
	 */
	private void slash(LivingEntity entity, ServerLevel level, boolean canDig)
	{
		// Once the user is tangled, for example by the first slash, any later slash is skipped.
		if (TogeHelper.isTangled(entity))
			return;

		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.4F);
		// Candidates are sorted by squared distance and cut to three. With five enemies ahead,
		// only the three nearest are hit.
		List<LivingEntity> targets = AkumaAim.ahead(entity, FINGER_REACH, 1.0, INSTANCE.get()).stream()
				.sorted(Comparator.comparingDouble(entity::m_20280_))
				.limit(FINGER_TARGETS)
				.toList();
		boolean stuck = false;
		for (LivingEntity target : targets)
		{
			if (TogeHelper.wearsLeather(target))
			{
				stuck = true;
				// Targets are processed nearest first, so nearer targets are already hit when a
				// leather wearer stops the loop, and every farther target is spared.
				break;
			}
			TogeHelper.hit(entity, target, INSTANCE.get(), FINGER_DAMAGE / SLASHES_AT.length);
		}
		// A spike stuck in leather, or in cloth inside the dug wall, tangles the user.
		if (stuck || canDig && pierce(entity, level))
			TogeHelper.tangle(entity);
	}

	/**
	 * Against a wall, the spikes dig a passage through it. Returns whether the
	 * spikes hit cloth on the way, which stops the digging.
	 *
	 * <p>The passage scales with reach: at least three blocks deep, one wide and
	 * two tall.
	 */
	public static boolean pierce(LivingEntity entity, ServerLevel level)
	{
		// Casts a ray from the eyes along the look direction for the size-adjusted reach, against
		// block colliders and ignoring fluids.
		Vec3 eye = entity.m_146892_();
		BlockHitResult hit = level.m_45547_(new ClipContext(eye,
				eye.m_82549_(entity.m_20154_().m_82490_(SizeRule.aim(entity, FINGER_REACH))),
				ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
		// A miss, or a hit on the top or bottom face, digs nothing and counts as no cloth.
		if (hit.m_6662_() != HitResult.Type.BLOCK || hit.m_82434_().m_122434_() == Direction.Axis.Y)
			return false;

		// The passage runs opposite the struck face, that is, into the wall.
		Direction look = hit.m_82434_().m_122424_();
		float reach = AkumaSize.factorFor(entity, INSTANCE.get(), AkumaSize.Family.REACH);
		// With reach factor 1.0 the passage is 3 deep, 1 wide and 2 tall. With factor 2.0 it is 6
		// deep, 2 wide and 4 tall. With 0.5, `Math.round` yields 2, 1 and 1, and the minimums
		// raise these to 3, 1 and 2.
		int depth = Math.max(3, Math.round(PASSAGE_DEPTH * reach));
		int width = Math.max(1, Math.round(reach));
		int height = Math.max(2, Math.round(2.0F * reach));
		// The passage starts at the user's feet when the hit block is within their height.
		int floor = hit.m_82425_().m_123342_();
		int feet = entity.m_20183_().m_123342_();
		// A block below the feet starts the passage at that block. A block less than the user's
		// rounded-up height above the feet starts it at the feet: with feet at y 64, height 1.8
		// and a hit at y 65, 1 < 2 gives a bottom of 64. A higher block puts the passage's top at
		// the hit block: a hit at y 67 with height 2 gives rows 66 to 67.
		int bottom = floor < feet ? floor : floor - feet < Math.ceil(entity.m_20206_()) ? feet : floor - height + 1;
		BlockPos origin = new BlockPos(hit.m_82425_().m_123341_(), bottom, hit.m_82425_().m_123343_());
		Direction side = look.m_122427_();
		for (int penetrate = 0; penetrate < depth; penetrate++)
		{
			// Integer division centres odd widths and biases even ones to the positive side. Width
			// 1 covers 0..0, width 2 covers 0..1, width 3 covers -1..1 and width 4 covers -1..2.
			for (int across = -(width - 1) / 2; across <= width / 2; across++)
			{
				for (int up = 0; up < height; up++)
				{
					BlockPos pos = origin.m_5484_(look, penetrate).m_5484_(side, across).m_6630_(up);
					// The check runs before each smash, so blocks broken earlier stay broken when
					// cloth ends the dig part-way through.
					if (TogeHelper.isCloth(level.m_8055_(pos)))
						return true;
					Smash.through(entity, level, pos, 3.0F);
				}
			}
		}
		return false;
	}

	private void onStabTick(LivingEntity entity, IAbility ability)
	{
		// The counter advances only on the server side.
		if (!(entity.m_9236_() instanceof ServerLevel level))
			return;
		// Stabs land only on the listed ticks.
		if (Arrays.binarySearch(STABS_AT, ++this.stabTick) < 0)
			return;

		// Each stab picks only the single nearest enemy within 3 blocks, with a narrower aim width
		// than the Finger slash.
		LivingEntity target = AkumaAim.ahead(entity, DOUBLE_REACH, 0.6, INSTANCE.get()).stream()
				.min(Comparator.comparingDouble(entity::m_20280_)).orElse(null);

		// The sound plays on every stab tick, even when no target is found.
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12514_, SoundSource.PLAYERS, 0.7F, 1.6F);

		if (target == null)
			return;

		// Leather stops the barrage and tangles the user.
		if (TogeHelper.wearsLeather(target))
		{
			// Ends the barrage early, so the remaining listed ticks never land.
			this.continuousComponent.stopContinuity(entity);
			TogeHelper.tangle(entity);
			return;
		}

		// Five stabs that all land deal 5 × 3.6 = 18 damage.
		TogeHelper.hit(entity, target, INSTANCE.get(), DOUBLE_DAMAGE);
	}

	private void onStabEnd(LivingEntity entity, IAbility ability)
	{
		this.morphComponent.stopMorph(entity);
		this.cooldownComponent.startCooldown(entity, DOUBLE_COOLDOWN);
	}

	/**
	 * Each mode registers its own translation key built from the key, and uses that key as its
	 * display name.
	 */
	public enum Mode
	{
		FINGER("finger", "Stinger Finger"),
		DOUBLE("double", "Double Stinger");

		public final Component displayName;

		Mode(String key, String defaultName)
		{
			this.displayName = Component.m_237115_(MissingRegistry.registerAbilityName("toge_stinger_finger.mode." + key, defaultName));
		}
	}
}
