/*
 * Forge handlers for stone giants. An entity counts as a giant when the giant lookup returns
 * non-null for it. Giants have their jumps cancelled and mounting refused, and getting hit throws
 * off stone chips. Projections are released when the owner logs out, and all of them when the
 * server stops; both handlers run at highest priority.
 */
package com.garrezo.inomissing.abilities.ishiishi;

import com.garrezo.inomissing.util.NoJump;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Forge event handlers for the Ishi-Ishi stone giant.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class IshiEvents
{
	private IshiEvents()
	{
	}


	/**
	 * A stone giant does not jump.
	 */
	@SubscribeEvent
	public static void onJump(LivingEvent.LivingJumpEvent event)
	{
		if (IshiHelper.giant(event.getEntity()) != null)
			NoJump.cancel(event.getEntity());
	}


	/** Releases the owner's projection when they log out. */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onOwnerLeaves(PlayerEvent.PlayerLoggedOutEvent event)
	{
		// Highest priority makes this release run before other logout handlers at lower
		// priorities.
		IshiNoKuniAbility.release(event.getEntity());
	}


	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onServerStopping(ServerStoppingEvent event)
	{
		IshiNoKuniAbility.releaseAll(event.getServer());
	}


	/**
	 * Stone chips fly off a giant where it is hit, scaled to its size.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onGiantStruck(LivingAttackEvent event)
	{
		LivingEntity target = event.getEntity();
		// Lowest priority plus the cancel check means chips appear only for attacks that earlier
		// handlers did not cancel.
		if (event.isCanceled() || !(target.m_9236_() instanceof ServerLevel level) || IshiHelper.giant(target) == null)
			return;

		// Chips start at 60% of the giant's height.
		Vec3 centre = target.m_20182_().m_82520_(0, target.m_20206_() * 0.6, 0);
		Vec3 from = event.getSource().m_7270_();
		// With a source position, the point moves horizontally from the centre toward the attacker
		// by half the giant's width, landing on the facing side of its box. Without one, the chips
		// appear at the centre.
		Vec3 at = from == null ? centre : centre.m_82549_(from.m_82546_(centre).m_82542_(1, 0, 1).m_82541_().m_82490_(target.m_20205_() * 0.5));
		// Mass is height relative to 1.8 blocks. A 9-block-tall giant gives mass 5, so the sixth
		// argument is 0.2 × 5 = 1.0 and the last is min(5, 3) = 3.
		float mass = target.m_20206_() / 1.8f;
		IshiParticles.chips(level, at.f_82479_, at.f_82480_, at.f_82481_, 6, 0.2 * mass, Math.min(mass, 3));
	}


	/** A giant cannot mount anything. */
	@SubscribeEvent
	public static void onGiantMounts(EntityMountEvent event)
	{
		// Only the start of a mount is cancelled; dismounting is not affected.
		if (event.isMounting() && event.getEntityMounting() instanceof LivingEntity rider && IshiHelper.giant(rider) != null)
			event.setCanceled(true);
	}
}
