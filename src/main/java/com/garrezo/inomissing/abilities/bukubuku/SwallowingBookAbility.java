/*
 * Runs a two-press guard ability. The first use starts a 6-tick cast that spawns the book at once
 * and, when the cast ends, holds it open for up to HOLD ticks. During the hold, each tick catches
 * incoming projectiles into the user's MakiStores entry, keyed by the user's UUID. A second use
 * during the hold sets givesBack and ends the hold. The end handler then queues the stored
 * projectiles to be thrown out one every BEAT ticks. If the hold times out instead, the end
 * handler drops the store. Cooldown starts in the end handler on both paths.
 */
package com.garrezo.inomissing.abilities.bukubuku;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.abilities.makimaki.MakiHelper;
import com.garrezo.inomissing.abilities.makimaki.MakiStores;
import com.garrezo.inomissing.entities.BukuBookEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * An open book in front of the user swallows incoming projectiles. Using the
 * ability again throws them all back in the look direction; if the hold runs
 * out on its own, the stored projectiles are lost.
 */
public class SwallowingBookAbility extends Ability {

	private static final int HOLD = 100; // cap for the holding loop
	private static final float COOLDOWN = 240f;
	private static final int BEAT = 10; // ticks between throws on release
	/**
	 * Distance ahead of the eyes used both as the fallback mouth point and, multiplied by the
	 * user's AkumaSize, as the catch reach.
	 */
	private static final double HALF = 1.5;
	private static final int CAST_TICKS = 6;
	private static final int POSE_TICKS = 8;
	private static final int GULP_TICKS = 6;
	private static final int GIVE_TICKS = 12;
	/**
	 * Offset in ticks after each throw animation starts at which the projectile is actually
	 * released.
	 */
	private static final int GIVES_AT = 4;

	/**
	 * The tooltips are built from the same constants the ability uses, so changing CAST_TICKS,
	 * COOLDOWN or HOLD keeps the tooltip in step.
	 */
	public static final RegistryObject<AbilityCore<SwallowingBookAbility>> INSTANCE = MissingRegistry.registerAbility("buku_swallow", "Swallowing Book", (abilityId, abilityName) -> {
		Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId, ImmutablePair.of("An open book in front of the user swallows the projectiles that come from the front", null), ImmutablePair.of("Using it again throws them all back where the user looks. If the book closes by itself they are lost", null));
		return new AbilityCore.Builder<SwallowingBookAbility>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, SwallowingBookAbility::new).addDescriptionLine(description)
				.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, ChargeComponent.getTooltip(CAST_TICKS), CooldownComponent.getTooltip(COOLDOWN), ContinuousComponent.getTooltip(HOLD), AkumaSourceTooltip.iconless()).setIcon(new ResourceLocation("inomissing", "textures/abilities/buku_swallow.png"))
				.addGoalWrapper(OneShotGoals.ActiveGuard::new).build("inomissing");
	});

	private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true).addTickEvent(this::onTick).addEndEvent(this::onEnd);
	private final AnimationComponent animationComponent = new AnimationComponent(this);
	/**
	 * The start event spawns the book as the cast begins; the end event starts the hold only after
	 * CAST_TICKS have passed.
	 */
	private final ChargeComponent castComponent = new ChargeComponent(this, false).addStartEvent(this::onOpened).addEndEvent(this::onCast);

	/**
	 * Set only by a second use during the hold, read once in onEnd, then cleared. A hold that
	 * times out therefore sees false and discards the store.
	 */
	private boolean givesBack;
	@Nullable
	private BukuBookEntity book;
	/**
	 * Level time until which isOpen reports true after the hold has ended; zero means no throw is
	 * pending.
	 */
	private long givingUntil;

	public SwallowingBookAbility(AbilityCore<SwallowingBookAbility> abilityCore) {
		super(abilityCore);
		this.addComponents(this.continuousComponent, this.animationComponent, this.castComponent);
		this.addUseEvent(this::onUseEvent);
	}

	/**
	 * True while the book is held open, or while the stored projectiles are
	 * still being thrown back (until {@code givingUntil}).
	 */
	public static boolean isOpen(LivingEntity entity) {
		// Falls back to givingUntil when the hold is not running. Example: with 3 stored
		// projectiles and a release at time 1000, this stays true until 1030.
		return Techniques.isRunning(entity, INSTANCE.get()) || AbilityCapability.get(entity).map(cap -> (SwallowingBookAbility) cap.getEquippedAbility(INSTANCE.get())).map(ability -> entity.m_9236_().m_46467_() < ability.givingUntil).orElse(false);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		if (this.continuousComponent.isContinuous()) {
			// Second use = the throw; flagged here because the end handler
			// also runs when the hold times out on its own
			this.givesBack = true;
			this.continuousComponent.stopContinuity(entity);
		} else {
			// While the cast is charging, isContinuous is still false, so a press in that window
			// lands here. The isCharging check stops it from restarting the cast.
			if (!entity.m_9236_().m_5776_() && !this.castComponent.isCharging())
				this.castComponent.startCharging(entity, CAST_TICKS);
		}
	}

	/** The book is spawned as soon as the cast starts. */
	private void onOpened(LivingEntity entity, IAbility ability) {
		this.animationComponent.start(entity, MissingAnimations.BUKU_SWALLOW_CAST, POSE_TICKS);
		if (entity.m_9236_() instanceof ServerLevel level) {
			this.book = BukuBookEntity.swallow((EntityType<BukuBookEntity>) MissingProjectiles.BUKU_BOOK.get(), level, entity);
			level.m_7967_(this.book);
		}
	}

	private void onCast(LivingEntity entity, IAbility ability) {
		if (!(entity.m_9236_() instanceof ServerLevel) || !entity.m_6084_() || entity.m_213877_())
			return;
		this.givesBack = false; // opening always starts from a blank board
		// Zeroed so that a new hold does not inherit a pending throw window from an earlier
		// release.
		this.givingUntil = 0;
		MakiStores.drop(entity.m_20148_()); // fresh store, nothing carried over
		((ServerLevel) entity.m_9236_()).m_5594_(null, entity.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 1.6f, 0.6f);
		// Open from here on, incoming projectiles are caught every tick
		this.continuousComponent.startContinuity(entity, HOLD);
	}

	private Vec3 mouth(LivingEntity entity) {
		// Uses the live book's mouth if there is one; otherwise it uses a point HALF blocks ahead
		// of the eyes along the look vector, which is not scaled by size.
		return this.book != null && !this.book.m_213877_() ? this.book.mouth() : entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(HALF));
	}

	private void onTick(LivingEntity entity, IAbility ability) {
		if (!(entity.m_9236_() instanceof ServerLevel))
			return;
		ServerLevel level = (ServerLevel) entity.m_9236_();
		// Example: a user of size 2 catches within 3.0 blocks, passed as both reach arguments.
		double reach = HALF * AkumaSize.size(entity);
		int swallowed = MakiHelper.catchIncoming(level, entity, reach, reach);
		if (swallowed > 0) {
			if (this.book != null)
				this.book.gulp();
			this.animationComponent.start(entity, MissingAnimations.BUKU_SWALLOW_GULP, GULP_TICKS);
			float size = SizeScale.get(entity);
			BukuParticles.snap(level, this.mouth(entity), 0.8f * size);
			BukuParticles.words(level, this.mouth(entity), 5, null, size);
			level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11714_, SoundSource.PLAYERS, 1.4f, 0.8f);
			if (entity instanceof Player)
				((Player) entity).m_5661_(Component.m_237110_("ability.inomissing.buku.swallowed", MakiStores.count(entity.m_20148_())), true);
		} else if (!this.animationComponent.isPlaying()) {
			// The hold pose starts only when nothing is playing, so the cast and gulp animations
			// finish first.
			this.animationComponent.start(entity, MissingAnimations.BUKU_SWALLOW_HOLD, HOLD);
		}
	}

	/** Throws the stored projectiles back if the user asked for it, otherwise discards them. */
	private void onEnd(LivingEntity entity, IAbility ability) {
		if (entity.m_9236_() instanceof ServerLevel) {
			ServerLevel level = (ServerLevel) entity.m_9236_();
			UUID owner = entity.m_20148_();
			// A timeout leaves givesBack false, so hold is 0 and control falls to the discard
			// branch even if projectiles are stored.
			int hold = this.givesBack ? MakiStores.count(owner) : 0;
			if (hold > 0) {
				// Keeps isOpen true until the last throw
				this.givingUntil = level.m_46467_() + (hold - 1) * BEAT + BEAT;
				if (this.book != null)
					this.book.giveBack();
				// Example with hold = 3 and BEAT = 10: the animations start at ticks 1, 11 and 21,
				// the releases happen at 5, 15 and 25, and givingUntil is now + 30.
				for (int i = 0; i < hold; i++) {
					AkumaTickQueue.runIn(1 + i * BEAT, () -> {
						// Skipped if the user died or changed level before this queued tick.
						if (entity.m_6084_() && entity.m_9236_() == level)
							this.animationComponent.start(entity, MissingAnimations.BUKU_SWALLOW_GIVE_BACK, GIVE_TICKS);
					});
					// Each projectile leaves a few ticks into its throw animation
					AkumaTickQueue.runIn(1 + i * BEAT + GIVES_AT, () -> {
						// Each callback pulls the next stored projectile itself. If the user is
						// gone or the store is empty it gets null and does nothing.
						MakiStores.Caught bill = entity.m_6084_() && entity.m_9236_() == level ? MakiStores.next(owner) : null;
						if (bill != null) {
							Vec3 from = this.mouth(entity);
							float size = SizeScale.get(entity);
							// The direction is read at release time, so turning between throws
							// aims each projectile separately.
							MakiHelper.release(level, entity, bill, from, entity.m_20154_());
							BukuParticles.words(level, from, 6, entity.m_20154_().m_82490_(0.08), size);
							BukuParticles.leaves(level, from, 2, 0.2, size);
							level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 1.2f, 1.3f);
						}
					});
				}
			} else {
				MakiStores.drop(owner); // closed without a throw: the stored projectiles are lost
				this.animationComponent.stop(entity);
			}
		}
		// Cleared on every end, so the next hold starts in timeout mode until a second use.
		this.givesBack = false;
		// Cooldown starts immediately on both paths, so it runs while the queued throws are still
		// being made.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
