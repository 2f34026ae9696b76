/*
 * Keeps the user's main-hand item from wearing down while a timed continuous ability runs, and
 * lets other code hand back a repaired copy of an item. A use starts a 600-tick continuity. On
 * start the tracked stack is cleared and a pose and sound play. Each server tick records the
 * main-hand stack and its damage when the held object changes, and otherwise pushes any added
 * damage back to the recorded value. On end the tracking is cleared and a 400-tick cooldown
 * begins, while mend reads the same recorded wear and isLocked reports whether the technique is
 * running.
 */
package com.garrezo.inomissing.abilities.hirahira;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;

public class LockAbility extends Ability
{
	/**
	 * These feed only the tooltip stat line in this class: +5 held item damage normally, +8 when
	 * awakened.
	 */
	public static final float BONUS = 5f;
	public static final float AWAKENED_BONUS = 8f;

	/**
	 * Values are in ticks at 20 per second: 600 ticks (30 s) of activity and a 400-tick (20 s)
	 * cooldown started when it ends.
	 */
	private static final float HOLD_TIME = 30f * 20f;
	private static final float COOLDOWN = 20f * 20f;
	private static final int POSE_TICKS = 12;

	private static final Component STAT_BONUS = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.held_item_damage", "Held Item Damage"));

	public static final RegistryObject<AbilityCore<LockAbility>> INSTANCE = MissingRegistry.registerAbility("lock",
																											"Lock",
																											(id, lang) ->
					{
						Component[] text = AbilityHelper.registerDescriptionText("inomissing",
																					id,
																					ImmutablePair.of("Hardens the item the user is holding, making it deal more damage and not lose durability.", (String) null));

						return new AbilityCore.Builder<>(id, lang, AbilityCategory.DEVIL_FRUITS, LockAbility::new)
						.addDescriptionLine(text)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
													CooldownComponent.getTooltip(COOLDOWN),
													ContinuousComponent.getTooltip(HOLD_TIME),
													Awakened.either((entity, ability) ->
																	new AbilityStat.Builder(STAT_BONUS, BONUS)
																	.withSign("+").withBuff(true).build().getStatDescription(),
																	(entity, ability) ->
																	new AbilityStat.Builder(STAT_BONUS, AWAKENED_BONUS)
																	.withSign("+").withBuff(true).build().getStatDescription()),
													AkumaSourceTooltip.iconless())
						.addGoalWrapper(ActiveBuffAbilityWrapperGoal::new)
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/lock.png")).build("inomissing");
					});

	private final ContinuousComponent      continuousComponent = (ContinuousComponent) new ContinuousComponent(this, true)
			.addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
	private final AnimationComponent       animationComponent  = new AnimationComponent(this);

	// Server-side only: which item was locked and how worn it is
	private ItemStack _locked = ItemStack.f_41583_;
	private int       _lockedWear;

	public LockAbility(AbilityCore<LockAbility> core)
	{
		super(core);
		this.addComponents(continuousComponent, animationComponent);
		// Players can always use it; any other entity fails while its main hand is empty, so an AI
		// user only starts it with a real item in hand.
		this.addCanUseCheck((entity, ability) ->
							{
								if (!(entity instanceof Player) && entity.m_21205_().m_41619_()) return Result.fail(null);
								return Result.success();
							});
		this.addUseEvent(this::onUseEvent);
	}

	public static boolean isLocked(LivingEntity entity)
	{
		// SteelCapeAbility checks this so that a locked weapon is not worn down by the cape.
		return Techniques.isRunning(entity, INSTANCE.get());
	}

	private void onUseEvent(LivingEntity entity, IAbility ability)
	{
		// Starts the continuous phase for HOLD_TIME; the start, tick and end events wired on the
		// field drive everything after this.
		continuousComponent.triggerContinuity(entity, HOLD_TIME);
	}

	private void onStart(LivingEntity entity, IAbility ability)
	{
		// Clearing the tracked stack makes the first tick treat the main-hand item as new and
		// record its current wear, instead of comparing it with a stack from an earlier
		// activation.
		_locked = ItemStack.f_41583_;
		animationComponent.start(entity, MissingAnimations.LOCK, POSE_TICKS);
		entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12055_, SoundSource.PLAYERS, 1.0f, 0.7f);
	}

	private void onTick(LivingEntity entity, IAbility ability)
	{
		// Wear is recorded and reset only on the logical server.
		if (entity.m_9236_().m_5776_()) return;

		ItemStack held = entity.m_21205_();
		// This is a reference comparison, so switching to a different stack object re-records wear
		// at its current value and keeps any damage it already had.
		if (held != _locked)
		{
			_locked    = held;
			_lockedWear = held.m_41773_();
		}
		else if (held.m_41763_() && held.m_41773_() > _lockedWear)
		{
			// The damage is pushed back to the recorded value: a sword recorded at 10 that takes a
			// hit to 11 is set back to 10 on the next tick.
			held.m_41721_(_lockedWear);
		}
	}

	// While active, gives the player back a single copy of the item at its locked wear on the next server tick
	public void mend(ServerPlayer player, ItemStack stack)
	{
		// Does nothing while the ability is inactive or for items that cannot take damage.
		if (!continuousComponent.isContinuous() || !stack.m_41763_()) return;

		// A single-item copy is built so the passed stack is not changed here.
		ItemStack out = stack.m_41777_();
		out.m_41764_(1);
		// Damage becomes the lowest of the locked wear and the stack's own, capped one below max
		// so the copy is never at its breaking point; locked 10, stack 249, max 250 gives 10,
		// while locked 300 gives 249.
		out.m_41721_(Math.min(Math.min(_lockedWear, stack.m_41773_()), out.m_41776_() - 1));

		// The task captures player and out, and runs when the server works through its queued
		// tasks for the current tick count.
		player.f_8924_.m_6937_(new TickTask(player.f_8924_.m_129921_(), () ->
		{
			// Skipped if the player has died by then. Otherwise an empty main hand receives the
			// copy; if the hand is full it goes to the inventory, and it is dropped when the
			// inventory cannot take it.
			if (!player.m_6084_()) return;
			if (player.m_21205_().m_41619_()) player.m_21008_(InteractionHand.MAIN_HAND, out);
			else if (!player.m_150109_().m_36054_(out)) player.m_36176_(out, false);
		}));
	}

	private void onEnd(LivingEntity entity, IAbility ability)
	{
		// Stops tracking so no stale stack is compared after the end; the cooldown is a flat 400
		// ticks however long the ability ran.
		_locked = ItemStack.f_41583_;
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
