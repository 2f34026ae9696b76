/*
 * A two-mode lightning ability, with the alt-mode component choosing the mode. In barrier mode,
 * one use spawns a KoteBarrierEntity in front of the user for TICKS and starts COOLDOWN at once.
 * In catch mode, a use spawns a gauntlet and starts a continuous phase. Its tick event waits for a
 * hostile projectile within CATCH_NEAR, pins it at the palm for CATCH_HOLD ticks, then throws it
 * back at its owner with damage scaled by CATCH_POWER. The fields hand, caught, caughtAt and
 * caughtMotion carry the catch from tick to tick, and onCatchEnd releases anything still held,
 * discards the gauntlet and starts CATCH_COOLDOWN.
 */
package com.garrezo.inomissing.abilities.kotekote;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.Shots;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.entities.KoteBarrierEntity;
import com.garrezo.inomissing.entities.KoteGauntletEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Barreira de relâmpago: painel que devolve os projéteis que o atingem.
 * No modo Agarre, uma manopla segura o primeiro projétil inimigo próximo e o
 * arremessa de volta a quem o disparou.
 */
public class LightningBarrierAbility extends Ability implements KoteHelper.Holding
{
	/**
	 * Base distance from the user to the barrier centre, passed through AkumaSpawnSize.before so
	 * it scales with the user.
	 */
	private static final double AHEAD = 2.0;
	// Duração da barreira: 8 segundos
	private static final int TICKS = 120 + 40;
	private static final float COOLDOWN = 280.0F;
	// Modo Agarre: a manopla segura o primeiro projétil inimigo dentro do alcance
	// para arremessá-lo de volta no atirador (+50% de dano)
	private static final int CATCH_TICKS = 60;
	/**
	 * Half-size of the search box around the user's chest, so a 3.0 inflate gives a 6-block-wide
	 * cube.
	 */
	private static final double CATCH_NEAR = 3.0;
	/**
	 * Damage multiplier applied in throwBack, so an arrow with base damage 2.0 returns with 3.0.
	 */
	private static final float CATCH_POWER = 1.5F;
	private static final double CATCH_SPEED = 1.8;
	/**
	 * An owner farther than this, or dead, is not aimed at, and the projectile keeps the direction
	 * Shots.turnBack gave it.
	 */
	private static final double CATCH_FAR = 48.0;
	private static final float CATCH_COOLDOWN = 200.0F;
	/**
	 * Ticks the projectile stays pinned, counted from caughtAt; a catch at age 10 is held on ages
	 * 10 to 14 and released at 15.
	 */
	private static final int CATCH_HOLD = 5;
	/**
	 * Length of the throw animation, and also the ticks after the catch at which the phase ends.
	 */
	private static final int CATCH_THROW = 12;
	/**
	 * Drop from the palm down to the wrist, scaled by AkumaSpawnSize.around.
	 */
	private static final double WRIST = 0.6;
	/**
	 * How far along the look vector the gauntlet flies after throwing.
	 */
	private static final double FOLLOW = 0.7;
	public static final RegistryObject<AbilityCore<LightningBarrierAbility>> INSTANCE = MissingRegistry.registerAbility(
			"lightning_barrier", "Lightning Barrier", (rl, identifier) ->
			{
				Component[] desc = AbilityHelper.registerDescriptionText("inomissing", rl,
						Pair.of("The user raises a pane of solid lightning in front of them. It sends back every projectile that reaches it.", null),
						Pair.of("For 3 seconds a gauntlet waits before the user and catches the first enemy projectile that comes near, then throws it at the one who sent it, half as strong again. Takes one of the user's two gauntlets.", null));
				return new AbilityCore.Builder<>(rl, identifier, AbilityCategory.DEVIL_FRUITS, LightningBarrierAbility::new)
						.addDescriptionLine(desc)
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/lightning_barrier.png"))
						.addGoalWrapper(OneShotGoals.AntiProjectile::new)
						.build("inomissing");
			});

	/** Qual golpe está no comando — o botão alterna entre os dois. */
	public enum Mode
	{
		BARRIER("lightning_barrier"), CATCH("lightning_catch");

		private final String id;

		Mode(String id)
		{
			this.id = id;
		}

		net.minecraft.network.chat.Component title()
		{
			// Builds a translation key, for example ability.inomissing.lightning_catch.
			return net.minecraft.network.chat.Component.m_237115_("ability.inomissing." + this.id);
		}

		@javax.annotation.Nullable
		net.minecraft.resources.ResourceLocation icon()
		{
			// BARRIER gets a null icon and CATCH gets textures/abilities/lightning_catch.png; the
			// mode-change event passes this value to setDisplayIcon.
			return this.ordinal() == 0 ? null : new net.minecraft.resources.ResourceLocation("inomissing", "textures/abilities/" + this.id + ".png");
		}
	}

	private final AnimationComponent animationComponent;
	private final ContinuousComponent continuousComponent;
	private final AltModeComponent<Mode> modeComponent;
	@Nullable
	private KoteGauntletEntity hand;
	@Nullable
	private Projectile caught;
	/**
	 * Continue-time tick at which the catch happened, or -1 while still waiting for one.
	 */
	private int caughtAt = -1;
	/**
	 * Velocity the projectile had when caught; it is restored on release so turnBack reverses the
	 * incoming motion.
	 */
	private Vec3 caughtMotion = Vec3.f_82478_;

	@Override
	public void appendDescription(Player player, AbilityTooltip tooltip)
	{
		// One tooltip page per mode, where text index 0 is the barrier line and index 1 the catch
		// line, matching the two registered description lines.
		ModeTooltips.pages(this, player, tooltip, this.modeComponent, Mode::title,
			m -> ModeTooltips.text("inomissing", "lightning_barrier", m.ordinal() == 0 ? 0 : 1),
			m -> m == Mode.BARRIER
				? new AbilityDescriptionLine.IDescriptionLine[]{CooldownComponent.getTooltip(COOLDOWN), KoteHelper.duration(TICKS)}
				: new AbilityDescriptionLine.IDescriptionLine[]{CooldownComponent.getTooltip(CATCH_COOLDOWN), KoteHelper.duration(CATCH_TICKS), RangeComponent.getTooltip(3.0F, RangeComponent.RangeType.AOE)});
	}

	public LightningBarrierAbility(AbilityCore<LightningBarrierAbility> core)
	{
		super(core);
		this.animationComponent = new AnimationComponent(this);
		// Only catch mode starts continuity, so the tick and end events run only during a catch
		// phase.
		this.continuousComponent = new ContinuousComponent(this, true)
				.addTickEvent(this::onCatchTick).addEndEvent(this::onCatchEnd);
		this.modeComponent = new AltModeComponent<>(this, Mode.class, Mode.BARRIER)
				.addChangeModeEvent((e, a, m) ->
				{
					// Mode changes are refused while a catch phase runs, so hands() and the
					// display name cannot change under an active phase.
					if (this.continuousComponent.isContinuous())
						return false;
					this.setDisplayName(m.title());
					this.setDisplayIcon(m.icon());
					return true;
				});
		this.addComponents(this.animationComponent, this.continuousComponent, this.modeComponent);
		// While the phase runs, use always passes so a second press can stop it; otherwise the
		// user must have hands() free gauntlets.
		this.addCanUseCheck((entity, ability) -> this.continuousComponent.isContinuous() ? Result.success()
				: KoteHelper.needing(this.hands()).canUse(entity, ability));
		KoteHelper.greyWhileFull(this, this::hands);
		this.addUseEvent(this::onUseEvent);
	}
	private int hands()
	{
		// No Agarre a manopla fica no ar — uma só basta
		return this.modeComponent.getCurrentMode() == Mode.CATCH ? 1 : 0;
	}

	@Override
	public int gauntletsHeld()
	{
		// Reports one gauntlet in use only while the catch phase is active.
		return this.continuousComponent.isContinuous() ? 1 : 0;
	}

	private void onUseEvent(LivingEntity entity, IAbility ability)
	{
		// A second press ends the phase early, and onCatchEnd then throws back anything still
		// held.
		if (this.continuousComponent.isContinuous())
		{
			this.continuousComponent.stopContinuity(entity);
			return;
		}
		// Nothing is spawned on the client side.
		if (!(entity.m_9236_() instanceof ServerLevel level))
		{
			return;
		}

		if (this.modeComponent.getCurrentMode() == Mode.CATCH)
		{
			// Clears leftovers so the tick event starts in its waiting branch.
			this.caught = null;
			this.caughtAt = -1;
			this.hand = KoteHelper.gauntlet(level, entity, wrist(entity), false, 0.9F, 0.0F, 0x4D)
					.aside();
			this.raise(entity);
			level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12089_, SoundSource.PLAYERS, 0.3F, 1.9F);
			this.animationComponent.start(entity, MissingAnimations.LIGHTNING_CATCH, CATCH_TICKS);
			// 72 ticks in total, so a catch on the last waiting tick (age 59) still reaches 59 +
			// 12 = 71 before continuity expires.
			this.continuousComponent.startContinuity(entity, CATCH_TICKS + 12);
			return;
		}

		// Forward vector from yaw only (pitch 0), so the barrier is placed level with the user
		// whatever their look angle.
		Vec3 forward = Vec3.m_82498_(0.0F, entity.m_146908_());
		// Height is 60% of the user's height but at least 1.1; a 1.8-tall player gives 1.08, which
		// becomes 1.1.
		Vec3 center = entity.m_20182_().m_82520_(0.0, Math.max(1.1, entity.m_20206_() * 0.6), 0.0)
				.m_82549_(forward.m_82490_(AkumaSpawnSize.before(entity, this, AHEAD)));
		KoteBarrierEntity barrier = new KoteBarrierEntity(MissingProjectiles.KOTE_BARRIER.get(),
				level, entity, center, entity.m_146908_(), TICKS, true);
		level.m_7967_(barrier);
		KoteHelper.sparks(level, center, 20, 0.7);
		level.m_5594_(null, BlockPos.m_274446_(center), SoundEvents.f_12089_, SoundSource.PLAYERS, 0.5F, 1.6F);
		this.animationComponent.start(entity, MissingAnimations.LIGHTNING_BARRIER, 12);
		// Barrier mode has no continuous phase, so its cooldown starts immediately.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}

	// A palma à frente do usuário — onde o projétil agarrado fica preso
	private static Vec3 palm(LivingEntity entity)
	{
		Vec3 forward = Vec3.m_82498_(0.0F, entity.m_146908_());
		// Chest height (60% of height) plus 1.2 blocks forward along yaw, scaled by
		// AkumaSpawnSize.
		return entity.m_20182_().m_82520_(0.0, entity.m_20206_() * 0.6, 0.0)
				.m_82549_(forward.m_82490_(AkumaSpawnSize.before(entity, null, 1.2)));
	}

	// O pulso fica abaixo da palma — é onde a manopla é posta
	private static Vec3 wrist(LivingEntity entity)
	{
		return palm(entity).m_82492_(0.0, AkumaSpawnSize.around(entity, null, WRIST), 0.0);
	}

	private void raise(LivingEntity entity)
	{
		if (this.hand != null)
		{
			// Called every tick so the gauntlet follows the user, pointing up with its palm along
			// the look vector.
			this.hand.place(wrist(entity));
			this.hand.point(new Vec3(0.0, 1.0, 0.0));
			this.hand.palm(entity.m_20154_());
		}
	}

	private void onCatchTick(LivingEntity entity, IAbility ability)
	{
		if (!(entity.m_9236_() instanceof ServerLevel level))
		{
			return;
		}
		// Ticks elapsed since startContinuity; caughtAt and CATCH_TICKS are compared against this.
		int age = (int) this.continuousComponent.getContinueTime();

		// Segura o projétil junto à palma até que ela o solte
		if (this.caughtAt >= 0)
		{
			int held = age - this.caughtAt;
			Projectile projectile = this.caught;
			if (projectile != null && held < CATCH_HOLD)
			{
				this.raise(entity);
				// A projectile that has died is no longer moved, but the hold still counts down to
				// CATCH_HOLD.
				if (projectile.m_6084_())
				{
					Vec3 palm = palm(entity);
					// Re-pinned every tick at the current palm position with zero velocity, so it
					// moves with the user instead of flying on.
					projectile.m_6034_(palm.f_82479_, palm.f_82480_, palm.f_82481_);
					projectile.m_20256_(Vec3.f_82478_);
					projectile.f_19864_ = true;
					KoteHelper.lightning(level, entity, INSTANCE.get(), palm, 1, 0.8F, 0.5F, 4, false);
				}
				return;
			}
			// Hold time is up; release clears caught, so later ticks fall to the branch below.
			if (projectile != null)
			{
				// Tempo de segurar esgotado — lança de volta
				this.release(level, entity);
				return;
			}
			// After release, the phase ends once held reaches CATCH_THROW; a catch at age 10
			// releases at 15 and stops at 22.
			if (held >= CATCH_THROW)
			{
				this.continuousComponent.stopContinuity(entity);
			}
			return;
		}

		// Tempo esgotado sem agarrar — a manopla recolhe e volta o cooldown
		if (age >= CATCH_TICKS)
		{
			this.continuousComponent.stopContinuity(entity);
			return;
		}

		// A manopla fica à espera no ar, junto ao corpo
		this.raise(entity);

		Vec3 center = entity.m_20182_().m_82520_(0.0, entity.m_20206_() * 0.6, 0.0);
		// Only the first hostile projectile the level returns is taken, because the loop returns
		// after it.
		for (Projectile projectile : level.m_6443_(Projectile.class, new AABB(center, center).m_82400_(CATCH_NEAR),
				p -> Shots.hostile(entity, p)))
		{
			// Agarrou: o alvo pousa na palma e fica preso até ela soltar
			this.caught = projectile;
			this.caughtAt = age;
			this.caughtMotion = projectile.m_20184_();
			Vec3 palm = palm(entity);
			projectile.m_6034_(palm.f_82479_, palm.f_82480_, palm.f_82481_);
			projectile.m_20256_(Vec3.f_82478_);
			projectile.f_19864_ = true;
			if (this.hand != null)
			{
				this.hand.grip(1.0F);
			}
			level.m_5594_(null, BlockPos.m_274446_(palm), SoundEvents.f_12089_, SoundSource.PLAYERS, 0.4F, 1.8F);
			// The waiting animation is replaced by the throw animation, which lasts CATCH_THROW
			// ticks.
			this.animationComponent.stop(entity);
			this.animationComponent.start(entity, MissingAnimations.LIGHTNING_CATCH_THROW, CATCH_THROW);
			return;
		}
	}

	/** Devolve ao atirador o projétil agarrado, +50% — a palma dispara e a manopla volta. */
	private void release(ServerLevel level, LivingEntity entity)
	{
		Projectile projectile = this.caught;
		this.caught = null;
		// A projectile that died while held is dropped with no throw or effects.
		if (projectile == null || !projectile.m_6084_())
		{
			return;
		}
		projectile.m_20256_(this.caughtMotion);
		this.throwBack(level, entity, projectile);
		Vec3 palm = palm(entity);
		KoteHelper.flash(level, entity, INSTANCE.get(), palm, 1.0F);
		KoteHelper.lightning(level, entity, INSTANCE.get(), palm, 2, 2.0F, 0.6F, 6, false);
		if (this.hand != null)
		{
			this.hand.grip(0.0F);
			this.hand.flyTo(this.hand.m_20182_().m_82549_(entity.m_20154_().m_82490_(AkumaSpawnSize.around(entity, null, FOLLOW))), 2);
			this.hand.point(new Vec3(0.0, 1.0, 0.0));
		}
	}

	/** Inverte o projétil: volta ao atirador, mais forte. */
	private void throwBack(ServerLevel level, LivingEntity entity, Projectile projectile)
	{
		// The owner must be a living entity that is alive and within CATCH_FAR of the user;
		// otherwise it stays null.
		LivingEntity owner = projectile.m_19749_() instanceof LivingEntity l && l.m_6084_() && l.m_20270_(entity) <= CATCH_FAR
				? l : null;
		Shots.turnBack(projectile, entity);
		// Mais 50% de dano
		if (projectile instanceof AbstractArrow arrow)
		{
			// Arrows scale their base damage and NuProjectileEntity scales its damage; other
			// projectile types keep their damage.
			arrow.m_36781_(arrow.m_36789_() * CATCH_POWER);
		}
		else if (projectile instanceof NuProjectileEntity nu)
		{
			nu.setDamage(nu.getDamage() * CATCH_POWER);
		}
		Vec3 from = palm(entity);
		projectile.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
		// Aponta de volta para o atirador, exceto projéteis de impulso
		if (owner != null && !(projectile instanceof AbstractHurtingProjectile))
		{
			Vec3 to = owner.m_20182_().m_82520_(0.0, owner.m_20206_() * 0.5, 0.0);
			// Speed is the current speed but at least 1.8: a 3.0 speed is kept and 0.5 becomes
			// 1.8.
			projectile.m_20256_(to.m_82546_(from).m_82541_().m_82490_(Math.max(1.8, projectile.m_20184_().m_82553_())));
			projectile.f_19864_ = true;
		}
		KoteHelper.sparks(level, from, 16, 0.4);
		level.m_5594_(null, BlockPos.m_274446_(from), SoundEvents.f_12089_, SoundSource.PLAYERS, 0.6F, 1.4F);
	}

	private void onCatchEnd(LivingEntity entity, IAbility ability)
	{
		// Interrompido antes de lançar — devolve o projétil agarrado
		if (this.caught != null && entity.m_9236_() instanceof ServerLevel level)
		{
			this.release(level, entity);
		}
		this.caught = null;
		this.caughtAt = -1;
		this.animationComponent.stop(entity);
		if (this.hand != null)
		{
			// The gauntlet is removed from the world whenever the phase ends, caught or not.
			this.hand.m_146870_();
		}
		this.hand = null;
		// The catch cooldown starts only when the phase ends, whether by timeout, throw or a
		// second press.
		this.cooldownComponent.startCooldown(entity, CATCH_COOLDOWN);
	}
}
