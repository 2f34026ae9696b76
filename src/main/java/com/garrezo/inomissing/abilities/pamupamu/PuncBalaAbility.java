package com.garrezo.inomissing.abilities.pamupamu;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.network.MissingNetwork;
import com.garrezo.inomissing.network.SwollenShotPacket;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.ability.SUpdateAbilityNBTPacket;

/**
 * <b>Punc Bala</b> &ndash; swells the next shots the user fires; each swollen
 * shot bursts where it lands.
 */
public class PuncBalaAbility extends Ability
{

	private static final float BLAST = 3.0F;
	private static final float DAMAGE = 8.0F;
	private static final float COOLDOWN = 300.0F;
	private static final int AWAKENED_SHOTS = 3;
	private static final int POSE_TICKS = 16;
	private static final int ARMED = 10;
	private static final float NPC_REACH = 24.0F;
	private static final String SWOLLEN = "inomissing.punc_bala";

	private static final Component STAT_RADIUS = MissingRegistry.stat("punc_bala_radius", "Burst Radius");

	public static final RegistryObject<AbilityCore<PuncBalaAbility>> INSTANCE = MissingRegistry.registerAbility("punc_bala", "Punc Bala", (id, name) ->
	{
		Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
				ImmutablePair.of("Swells the next projectile the user shoots, an arrow, a bullet, a cannonball or a trident. It bursts where it lands and hurts every enemy around", null),
				ImmutablePair.of("Swells the next 3 projectiles the user shoots, arrows, bullets, cannonballs or tridents. They burst where they land and hurt every enemy around", null));
		return new AbilityCore.Builder<PuncBalaAbility>(id, name, AbilityCategory.DEVIL_FRUITS, PuncBalaAbility::new)
				.addDescriptionLine(Awakened.either(
						(entity, ability) -> desc[0],
						(entity, ability) -> desc[1]))
				.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
						CooldownComponent.getTooltip(COOLDOWN),
						ChargeComponent.getTooltip(ARMED),
						DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
						PamuHelper.more((entity, ability) -> new AbilityStat.Builder(STAT_RADIUS, BLAST).build().getStatDescription(), "x3 shots"),
						AkumaSourceTooltip.iconless())
				.addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(new OneShotGoals.CloseMelee<PuncBalaAbility>(mob, core).setActivationDistance(NPC_REACH)))
				.setIcon(new ResourceLocation("inomissing", "textures/abilities/punc_bala.png"))
				.setSourceType(SourceType.INDIRECT, SourceType.PROJECTILE)
				.setSourceHakiNature(SourceHakiNature.SPECIAL)
				.setSourceElement(SourceElement.EXPLOSION)
				.build("inomissing");
	});

	private final ContinuousComponent continuousComponent = new ContinuousComponent(this).addEndEvent(this::onEnd);
	private final ChargeComponent castComponent = new ChargeComponent(this, false).addEndEvent(this::onArmed);
	private final ChargeGuard castGuard = new ChargeGuard(this.castComponent);

	/** Set once a shot has been swollen; decides how long the cooldown is when the ability ends. */
	private boolean fired;
	/** Shots still to be swollen this time. */
	private int left;
	/** Shots left, shown on the ability slot while the ability is active. */
	private int shown;
	private final AnimationComponent animationComponent;

	/** Shots to swell this time: 3 when Awakened, otherwise one. */
	private int shots;

	public PuncBalaAbility(AbilityCore<PuncBalaAbility> core)
	{
		super(core);
		this.animationComponent = new AnimationComponent(this);
		this.addComponents(this.continuousComponent, this.animationComponent, this.castComponent);

		// Keep the shown count of remaining shots up to date.
		this.addTickEvent((entity, ability) -> this.count(entity));
		this.getComponent(ModAbilityComponents.SLOT_DECORATION.get()).ifPresent(component ->
				component.addPostRenderEvent(10, (entity, mc, mStack, source, ui, x, y, ticks) ->
				{
					// The client may still hold a stale count after the ability ends, so the
					// renderer resets it instead of waiting for a sync.
					if (!this.continuousComponent.isContinuous())
						this.shown = 0;
					if (this.shown > 0)
					{
						mStack.m_85836_();
						mStack.m_252880_(x + 16.0F, y + 14.0F, 5.0F);
						mStack.m_85841_(0.76F, 0.76F, 0.76F);
						RendererHelper.drawStringWithBorder(mc.f_91062_, mStack, source, Component.m_237113_(this.shown + "").m_7532_(), 0, 0, 0xFFFFFFFF, 0);
						mStack.m_85849_();
					}
				}));

		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability)
	{
		// Using the ability while it charges does nothing, so the cast cannot be restarted or
		// cancelled midway.
		if (this.castComponent.isCharging())
			return;
		// A second use while armed ends the ability early; onEnd gives only the short cooldown if
		// no shot was swollen yet.
		if (this.continuousComponent.isContinuous())
		{
			this.continuousComponent.stopContinuity(entity);
			return;
		}
		// A mob only casts this while holding something that shoots.
		if (entity instanceof Mob && !shoots(entity.m_21205_()))
		{
			// A mob without a shooting weapon gets a short cooldown so its goal does not retry
			// every tick.
			this.cooldownComponent.startCooldown(entity, ARMED);
			return;
		}
		// Play the pose and charge briefly before the ability is armed.
		this.animationComponent.start(entity, MissingAnimations.PUNC_BALA, POSE_TICKS);
		entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_144077_, SoundSource.PLAYERS, 1.0F, 1.6F);
		this.castComponent.startCharging(entity, ARMED);
	}

	private void onArmed(LivingEntity entity, IAbility ability)
	{
		// Arming runs only on the server, where the shot count and active state are kept.
		if (entity.m_9236_().m_5776_())
			return;
		// The guard and fruit check fail when the charge was cut short or the user lost the fruit;
		// then the pose stops and only the short cooldown applies.
		if (this.castGuard.completed() && PamuHelper.hasFruit(entity))
		{
			// Armed: clear the cooldown and wait for the next shots.
			this.cooldownComponent.stopCooldown(entity);
			this.fired = false;
			// Shots are fixed when the ability is armed, so becoming Awakened later does not
			// change the count for this cast.
			this.shots = Awakened.pick(entity, 1, AWAKENED_SHOTS);
			this.left = this.shots;
			// A duration of -1 keeps the ability active until the shots run out or the user ends
			// it.
			this.continuousComponent.startContinuity(entity, -1.0F);
		}
		else
		{
			this.animationComponent.stop(entity);
			this.cooldownComponent.startCooldown(entity, ARMED);
		}
	}

	private void onEnd(LivingEntity entity, IAbility ability)
	{
		// A full cooldown once a shot was swollen, a very short one otherwise.
		this.cooldownComponent.startCooldown(entity, this.fired ? COOLDOWN : ARMED);
	}

	/**
	 * Updates the shown count of remaining shots and syncs it to the player
	 * only when it changes.
	 */
	private void count(LivingEntity entity)
	{
		if (entity.m_9236_().m_5776_())
			return;

		int was = this.shown;
		// The count is only shown when more than one shot is granted, so a single-shot cast shows
		// no number; outside the active state it drops to 0.
		this.shown = (this.shots > 1 && this.continuousComponent.isContinuous()) ? this.left : 0;

		// Nothing is sent when the count drops to 0, since the slot renderer already hides the
		// number once the ability stops being active.
		if (this.shown != was && this.shown > 0 && entity instanceof Player player)
			ModNetwork.sendTo(new SUpdateAbilityNBTPacket(entity, this), player);
	}

	public int shown()
	{
		return this.shown;
	}

	@Override
	public void saveAdditional(CompoundTag nbt)
	{
		super.saveAdditional(nbt);
		// The shown count is saved so the NBT sync packet carries it to the client for the slot
		// number.
		nbt.m_128405_("puncBalaShown", this.shown);
	}

	@Override
	public void loadAdditional(CompoundTag nbt)
	{
		super.loadAdditional(nbt);
		this.shown = nbt.m_128451_("puncBalaShown");
	}

	/** Whether the held item fires projectiles: a ranged weapon or a trident. */
	private static boolean shoots(ItemStack stack)
	{
		return stack.m_41720_() instanceof ProjectileWeaponItem || stack.m_41720_() instanceof TridentItem;
	}

	/** Whether this projectile carries the Punc Bala mark. */
	public static boolean swollen(Projectile projectile)
	{
		return projectile.getPersistentData().m_128471_(SWOLLEN);
	}

	/**
	 * Marks a projectile as swollen when it joins the world, if its owner has
	 * the ability active.
	 */
	static void onJoin(Projectile projectile, boolean rejoined)
	{
		// A projectile that joins again, for example after its chunk reloads, keeps its mark in
		// persistent data but has lost its hit events and clients have lost its look, so both are
		// set up again without using a shot.
		if (rejoined)
		{
			// Already marked shots only need to be hooked again.
			if (swollen(projectile))
				hook(projectile);
			return;
		}
		// Skip fishing hooks and projectiles spawned by another projectile.
		if (projectile instanceof FishingHook)
			return;
		// Shots split off a parent projectile are not counted, so one arrow that spawns children
		// uses only one of the remaining shots.
		if (projectile instanceof NuProjectileEntity proj && proj.getParent().isPresent())
			return;
		if (!(projectile.m_19749_() instanceof LivingEntity owner))
			return;

		PuncBalaAbility ability = AbilityCapability.get(owner).map(cap -> (PuncBalaAbility)cap.getEquippedAbility(INSTANCE.get())).orElse(null);
		if (ability == null || !ability.continuousComponent.isContinuous())
			return;

		// Mark the shot; the full cooldown starts once the ability ends.
		projectile.getPersistentData().m_128379_(SWOLLEN, true);
		hook(projectile);
		ability.fired = true;
		// Each marked shot uses one of the remaining shots; when the last is used the ability
		// ends, and onEnd then starts the full cooldown because fired is already set.
		if (--ability.left <= 0)
			ability.continuousComponent.stopContinuity(owner);
		projectile.m_9236_().m_5594_(null, projectile.m_20183_(), SoundEvents.f_12291_, SoundSource.PLAYERS, 1.0F, 1.0F);
	}

	/** Tells nearby clients the shot is swollen and, for mod projectiles, bursts it on impact. */
	private static void hook(Projectile projectile)
	{
		MissingNetwork.CHANNEL.send(PacketDistributor.NEAR.with(() ->
						new PacketDistributor.TargetPoint(projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_(), 96.0D, projectile.m_9236_().m_46472_())),
				new SwollenShotPacket(projectile.m_19879_(), true));
		if (projectile instanceof NuProjectileEntity proj)
		{
			// Only mod projectiles get hit events here; other projectiles reach burst() through a
			// caller outside this class.
			proj.addEntityHitEvent(100, result -> burst(projectile, result.m_82443_().m_20191_().m_82399_()));
			proj.addBlockHitEvent(100, result -> burst(projectile, result.m_82450_()));
		}
	}

	/** Pending burst, handled by flush(). */
	private record Burst(Projectile shot, Vec3 at)
	{
	}

	/**
	 * This queue is shared by every ability instance and world; it stays filled until flush() or
	 * clearAll() empties it.
	 */
	private static final List<Burst> BURSTS = new ArrayList<>();

	/**
	 * Removes the mark and queues the burst for flush() instead of bursting
	 * right away.
	 */
	static void burst(Projectile projectile, Vec3 at)
	{
		if (projectile.m_9236_().m_5776_() || !swollen(projectile))
			return;
		// The mark is removed before queuing so a second hit event for the same shot finds it
		// unswollen and cannot queue a second burst.
		projectile.getPersistentData().m_128473_(SWOLLEN);

		BURSTS.add(new Burst(projectile, at));
	}

	/** Bursts all queued shots and empties the queue. */
	static void flush()
	{
		// The queue is iterated over a copy, so a burst that lands during PamuHelper.burst and
		// queues another shot does not change the list being walked; the clear afterwards drops
		// such a late entry too.
		for (Burst burst : List.copyOf(BURSTS))
		{
			Projectile projectile = burst.shot();
			if (projectile.m_19749_() instanceof LivingEntity owner)
				PamuHelper.burst(owner, projectile, INSTANCE.get(), burst.at(), BLAST, DAMAGE);

			// A trident is never discarded, so it can still be picked up after bursting; every
			// other non-mod projectile is removed so it cannot burst twice or stay in the world.
			if (projectile instanceof ThrownTrident)
				// A trident stays in the world; only its swollen look is dropped.
				MissingNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> projectile), new SwollenShotPacket(projectile.m_19879_(), false));
			else if (!(projectile instanceof NuProjectileEntity) && !projectile.m_213877_())
				projectile.m_146870_();
		}
		BURSTS.clear();
	}

	/** Drops all pending bursts. */
	static void clearAll()
	{
		BURSTS.clear();
	}

}
