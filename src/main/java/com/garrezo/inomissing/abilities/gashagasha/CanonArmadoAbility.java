/*
 * Turns the user's arm into a cannon as a toggled continuous ability and, while it runs, fires
 * ammunition on the ticks the trigger is held. Each use flips the continuous component: its start
 * event applies the cannon morph and takes the parts, and its end event stops the pose and morph
 * and starts the cooldown. Each tick, a mob owner shoots bullets at its target without spending
 * ammo, while a player holding use with an empty main hand fires the first matching inventory
 * stack. Both paths share the aiming flag, the next-shot tick and the tick at which the hold pose
 * resumes after recoil.
 */
package com.garrezo.inomissing.abilities.gashagasha;

import com.garrezo.akumalib.api.common.HeldInputs;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AmmoSources;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.entities.projectiles.GashaShellProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModItems;
import xyz.pixelatedw.mineminenomi.items.BulletItem;

/** Arm cannon. Ammo is auto-fed — hold right click with an
 *  empty hand and it fires whatever shells/bullets/arrows you carry. */
public class CanonArmadoAbility extends Ability
{
	/**
	 * Damage handed to the shell projectile: the TNT item gets the higher value, the other shell
	 * item the lower.
	 */
	private static final float TNT_DAMAGE = 20f;
	private static final float POWDER_DAMAGE = 12f;

	/** Arrows fired per volley. */
	private static final int BURST = 3;
	/** Spread between arrows in a burst, degrees. */
	private static final float FAN = 5f;
	/**
	 * Launch speeds passed to the projectiles' shoot calls, with the same inaccuracy of 0.5 for
	 * every shot.
	 */
	private static final float SHELL_SPEED = 2.2f;
	private static final float BULLET_SPEED = 3.5f;
	private static final float ARROW_SPEED = 3.0f;
	/** Ticks between shots (~1 shot/sec). */
	private static final int RELOAD = 20;
	/** Ticks between cannonball shots. */
	private static final int SHELL_RELOAD = 40;
	/**
	 * Cooldown started in onEnd, so it runs only after the cannon is put away, never between
	 * shots.
	 */
	private static final float COOLDOWN = 40f;
	/** Ticks the recoil animation runs after each shot. */
	private static final int RECOIL = 6;
	/** Effectively forever, until the trigger is released. */
	private static final int AIMED = 72000;

	/**
	 * The builder's description, tooltip and icon are set once at registration; npcFire also reads
	 * this core when asking AkumaAim whether the mob may fight.
	 */
	public static final RegistryObject<AbilityCore<CanonArmadoAbility>> INSTANCE = MissingRegistry.registerAbility("canon_armado",
			"Cañón Armado",
			(id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, CanonArmadoAbility::new)
			.addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
					ImmutablePair.of("Transforms the user's arm into a cannon. While active, holding right click with an empty hand shoots the first ammo found in the inventory (TNT, gunpowder, bullets, cannon balls or arrows).", null),
					ImmutablePair.of("Use the ability again to remove the cannon.", null),
					ImmutablePair.of("Making the cannon takes metal blocks near the user, or 2 iron ingots from the inventory.", null)))
			.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
					CooldownComponent.getTooltip(COOLDOWN),
					AkumaSourceTooltip.iconless())
			.setIcon(new ResourceLocation("inomissing", "textures/abilities/canon_armado.png"))
			.setSourceType(SourceType.BLUNT, SourceType.PROJECTILE)
			.addGoalWrapper(ZoanForms.Hold::new)
			.build("inomissing"));

	/**
	 * Continuous with no fixed duration, so the cannon stays until a second use or putAway stops
	 * it.
	 */
	private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
			.addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
	private final MorphComponent morphComponent = new MorphComponent(this);
	private final AnimationComponent animationComponent = new AnimationComponent(this);

	/**
	 * Level tick from which the next shot may fire; it starts at 0, so the first shot after aiming
	 * goes out at once.
	 */
	private long nextShot;
	/** While aimed, the tick to refresh the hold. */
	private long aimAgain;
	/**
	 * Last aiming state seen, so the pose starts or stops only on a change instead of every tick.
	 */
	private boolean aiming;
	/**
	 * Keeps the out-of-ammo message to one per trigger hold; it is cleared whenever aiming
	 * changes.
	 */
	private boolean saidEmpty;

	/**
	 * Three use checks are registered, and the same three, joined with and, are handed to
	 * GreyedSlots.
	 */
	public CanonArmadoAbility(AbilityCore<CanonArmadoAbility> core)
	{
		super(core);
		this.addComponents(this.continuousComponent, this.morphComponent, this.animationComponent);

		// Both refusals carry a translatable message key rather than a fixed string.
		ICanUseEvent notInTheMech = (entity, ability) -> GashaHelper.mech(entity) == null ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.not_in_the_mech"));
		ICanUseEvent notBlindado = (entity, ability) -> !GashaHelper.isBlindado(entity) ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.not_while_blindado"));
		/* Only making the cannon costs parts; putting it away is always allowed. */
		ICanUseEvent payFirst = (entity, ability) -> this.continuousComponent.isContinuous() ? Result.success() : GashaParts.costing(GashaParts.CANNON).canUse(entity, ability);
		this.addCanUseCheck(notInTheMech);
		this.addCanUseCheck(notBlindado);
		this.addCanUseCheck(payFirst);
		// One combined check, so failing any of the three counts the same as failing all.
		GreyedSlots.unless(this, notInTheMech.and(notBlindado).and(payFirst));

		// The use event only toggles; the morph, payment and cooldown all happen in the continuous
		// component's start and end events.
		this.addUseEvent(this::onUseEvent);
	}

	/**
	 * Stops the cannon only if it is running, so calling it on an idle ability does nothing and
	 * starts no cooldown.
	 */
	public void putAway(LivingEntity entity)
	{
		if (this.continuousComponent.isContinuous())
		{
			this.continuousComponent.stopContinuity(entity);
		}
	}

	/** First shell, cannon ball, bullet, or arrow in the inventory. */
	private static ItemStack ammunition(Player player)
	{
		for (ItemStack stack : GashaHelper.ammunition(player))
		{
			// Shells (the two items fire also tests) come before bullets and arrows only by
			// inventory order, not by type priority.
			if (stack.m_150930_(Items.f_41996_) || stack.m_150930_(Items.f_42403_) || stack.m_41720_() instanceof BulletItem || stack.m_41720_() instanceof ArrowItem)
			{
				return stack;
			}
		}
		// The empty stack is the signal fire checks for no ammunition.
		return ItemStack.f_41583_;
	}

	/**
	 * Same path whether the cannon is being made or removed; payFirst already skipped the parts
	 * cost for removal.
	 */
	private void onUseEvent(LivingEntity entity, IAbility ability)
	{
		if (this.continuousComponent.isContinuous())
		{
			this.continuousComponent.stopContinuity(entity);
		}
		else
		{
			this.continuousComponent.startContinuity(entity);
		}
	}

	private void onTick(LivingEntity entity, IAbility ability)
	{
		/* Mobs with the cannon aim and fire on their own. */
		if (entity.m_9236_() instanceof ServerLevel serverLevel && entity instanceof Mob mob)
		{
			this.npcFire(serverLevel, mob);
		}

		// Returns here for mobs too, since a mob is not a player, and on the client side; only
		// server-side players read inputs below.
		if (!(entity.m_9236_() instanceof ServerLevel serverLevel) || !(entity instanceof Player player))
		{
			return;
		}

		/* Aiming = holding USE with an empty hand. Hold the arm up for as
		 * long as that's true, then let it slump. */
		boolean holdingAim = HeldInputs.isHeld(player, HeldInputs.Input.USE) && player.m_21205_().m_41619_();
		// On a change the empty-message flag resets, so releasing and holding again can report no
		// ammo once more.
		if (holdingAim != this.aiming)
		{
			this.aiming = holdingAim;
			this.saidEmpty = false;
			if (holdingAim)
			{
				this.aim(entity);
			}
			else
			{
				this.animationComponent.stop(entity);
			}
		}

		/* Once the recoil animation is over, go back to the hold pose. */
		if (holdingAim && serverLevel.m_46467_() == this.aimAgain)
		{
			// Fires only on the exact tick the recoil window ends, restarting the long hold pose
			// over the short recoil one.
			this.aim(entity);
		}

		// Holding keeps firing every RELOAD or SHELL_RELOAD ticks because fire pushes nextShot
		// forward.
		if (holdingAim && serverLevel.m_46467_() >= this.nextShot)
		{
			this.fire(serverLevel, player);
		}
	}

	/** The auto-feeder: pick the first ammo stack and turn it into a volley. */
	private void fire(ServerLevel serverLevel, Player player)
	{
		// With no ammo, nextShot is not moved, so fire is tried again every tick while held but
		// only messages once.
		ItemStack ammo = ammunition(player);
		if (ammo.m_41619_())
		{
			if (!this.saidEmpty)
			{
				this.saidEmpty = true;
				WyHelper.sendMessage(player, Component.m_237115_("ability.inomissing.no_ammunition"));
			}
			return;
		}

		// Shells use the slower reload: a shell shot at tick 100 blocks the next shot until tick
		// 140, a bullet or arrow until 120.
		boolean shell = ammo.m_150930_(Items.f_41996_) || ammo.m_150930_(Items.f_42403_);
		this.nextShot = serverLevel.m_46467_() + (shell ? SHELL_RELOAD : RELOAD);

		if (shell)
		{
			boolean tnt = ammo.m_150930_(Items.f_41996_);
			// The ability itself is passed into the shell along with the damage and whether it
			// explodes as TNT.
			GashaShellProjectile shellProjectile = new GashaShellProjectile(MissingProjectiles.GASHA_SHELL.get(), serverLevel, player, this,
					tnt ? TNT_DAMAGE : POWDER_DAMAGE, tnt);
			// Aimed from the player's pitch and yaw, so the shell follows the view rather than the
			// body.
			shellProjectile.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, SHELL_SPEED, 0.5F);
			serverLevel.m_7967_(shellProjectile);
			ammo.m_41774_(1);
		}
		else if (ammo.m_41720_() instanceof BulletItem bulletItem)
		{
			// The bullet item builds its own projectile, so each bullet type keeps its own damage
			// and behaviour.
			NuProjectileEntity bullet = bulletItem.createProjectile(serverLevel, player);
			bullet.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, BULLET_SPEED, 0.5F);
			serverLevel.m_7967_(bullet);
			ammo.m_41774_(1);
		}
		else if (ammo.m_41720_() instanceof ArrowItem arrowItem)
		{
			/* Up to BURST arrows, fanned out around the look direction. */
			int volley = Math.min(BURST, ammo.m_41613_());
			// Takes only as many arrows as the stack holds, and removes exactly that many after
			// the loop.
			for (int i = 0; i < volley; i++)
			{
				AbstractArrow arrow = arrowItem.m_6394_(serverLevel, ammo, player);
				// Yaw offsets are centred on the look direction: 3 arrows give -5, 0 and +5
				// degrees; a stack of 2 gives -2.5 and +2.5; a single arrow flies straight.
				arrow.m_37251_(player, player.m_146909_(), player.m_146908_() + (i - (volley - 1) * 0.5F) * FAN, 0.0F, ARROW_SPEED, 0.5F);
				// Arrows fired here can be picked back up, unlike the shells and bullets.
				arrow.f_36705_ = AbstractArrow.Pickup.ALLOWED;
				serverLevel.m_7967_(arrow);
			}
			ammo.m_41774_(volley);
		}
		// Reported after any shot so other code tracking ammo sources sees the smaller stack.
		AmmoSources.changed(player);

		// The flash is scaled with the player's size, matching how muzzle scales its offsets.
		GashaParticles.flash(serverLevel, muzzle(player), SizeScale.get(player));
		serverLevel.m_5594_(null, player.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.5F, 1.8F);
		serverLevel.m_5594_(null, player.m_20183_(), SoundEvents.f_11798_, SoundSource.PLAYERS, 1.0F, 0.7F);
		// Starts the short pose and schedules the tick at which onTick restores the hold pose.
		this.recoil(serverLevel, player);
	}

	/** Hold the firing pose until released. */
	private void aim(LivingEntity entity)
	{
		// AIMED is long enough that the pose lasts until onTick stops it on release.
		this.animationComponent.start(entity, MissingAnimations.CANON_ARMADO, AIMED);
	}

	/** Short recoil pose after a shot; the hold pose resumes once it ends. */
	private void recoil(ServerLevel serverLevel, LivingEntity entity)
	{
		this.animationComponent.start(entity, MissingAnimations.CANON_ARMADO, RECOIL);
		// Read back by onTick and npcFire, which compare the level tick to this value.
		this.aimAgain = serverLevel.m_46467_() + RECOIL;
	}

	/** Where the muzzle flash appears: ahead of the eyes, shifted sideways
	 *  and down, scaled with the entity's width. */
	private static Vec3 muzzle(LivingEntity entity)
	{
		// The side vector is the yaw turned 90 degrees with no pitch, so the sideways shift stays
		// level.
		Vec3 look = entity.m_20154_();
		Vec3 side = Vec3.m_82498_(0.0F, entity.m_146908_() + 90.0F);
		// Offsets scale with width over 0.6: a 0.6-wide entity gets scale 1, so the point sits 1.2
		// forward, 0.35 to the side and 0.3 down.
		double scale = entity.m_20205_() / 0.6;
		// Starts from eye height, then adds forward, sideways and downward offsets in that order.
		return entity.m_146892_().m_82549_(look.m_82490_(entity.m_20205_() / 2.0 + 0.9 * scale)).m_82549_(side.m_82490_(0.35 * scale)).m_82520_(0.0, -0.3 * scale, 0.0);
	}

	/** Mobs fire bullets at their target without using up any ammo. */
	private void npcFire(ServerLevel serverLevel, Mob mob)
	{
		// Aims only at a living, visible target the mob is allowed to fight; losing any of these
		// drops the pose.
		LivingEntity target = mob.m_5448_();
		boolean holdingAim = target != null
				&& target.m_6084_() && mob.m_142582_(target)
				&& AkumaAim.mayFight(mob, target, INSTANCE.get());
		// Shares aiming with the player path but never touches saidEmpty, since mobs need no ammo
		// messages.
		if (holdingAim != this.aiming)
		{
			this.aiming = holdingAim;
			if (holdingAim)
			{
				this.aim(mob);
			}
			else
			{
				this.animationComponent.stop(mob);
			}
		}

		// Same exact-tick return to the hold pose after recoil as the player path.
		if (holdingAim && serverLevel.m_46467_() == this.aimAgain)
		{
			this.aim(mob);
		}

		// Recoil and reload start only when a shot is actually fired.
		if (!holdingAim || serverLevel.m_46467_() < this.nextShot)
		{
			return;
		}

		this.recoil(serverLevel, mob);
		this.nextShot = serverLevel.m_46467_() + RELOAD;

		// Always a plain bullet, created from the mod's bullet item with the mob as shooter.
		NuProjectileEntity bullet = ((BulletItem) ModItems.BULLET.get()).createProjectile(serverLevel, mob);
		// Direction runs from the mob's eyes to the centre of the target's box, aiming at the body
		// instead of the feet.
		Vec3 toTarget = target.m_20191_().m_82399_().m_82546_(mob.m_146892_());
		bullet.m_6686_(toTarget.f_82479_, toTarget.f_82480_, toTarget.f_82481_, BULLET_SPEED, 0.5F);
		serverLevel.m_7967_(bullet);

		GashaParticles.flash(serverLevel, muzzle(mob), SizeScale.get(mob));
		serverLevel.m_5594_(null, mob.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.5F, 1.8F);
		serverLevel.m_5594_(null, mob.m_20183_(), SoundEvents.f_11798_, SoundSource.PLAYERS, 1.0F, 0.7F);
	}

	/**
	 * Runs once when the cannon is made.
	 */
	private void onStart(LivingEntity entity, IAbility ability)
	{
		this.morphComponent.startMorph(entity, MissingMorphs.GASHA_CANNON.get());
		// The parts are taken only on the server side, so the client never spends them a second
		// time.
		if (!entity.m_9236_().m_5776_())
		{
			GashaParts.pay(entity, GashaParts.CANNON); // the parts checked in canUse are taken here
		}
		this.aiming = false; // aim only once the hand empties and the button is held
		entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11669_, SoundSource.PLAYERS, 0.5F, 1.5F);
	}

	/**
	 * Stops the pose before the morph, then starts the cooldown, whether the cannon was removed by
	 * use or by putAway.
	 */
	private void onEnd(LivingEntity entity, IAbility ability)
	{
		this.animationComponent.stop(entity);
		this.morphComponent.stopMorph(entity);
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
