/*
 * Holds the server-side Forge handlers and shared state of the paints. confuse stores the victim's
 * range in TRAITORS under its UUID and pulls the mobs around onto it. On every tenth tick of an
 * entity, onIroTick pulls them again while URAGIRI_IRO lasts. Once the effect is gone it releases
 * them and drops the entry, which a death also drops. The same tick keeps stripping hiding from
 * HADE_IRO creatures and lets players holding the Iro fruit record faces they look at. Target
 * changes and attacks enforce the camouflage rules.
 */
package com.garrezo.inomissing.abilities.iroiro;

import com.garrezo.akumalib.util.Quarry;
import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.inomissing.abilities.inuinubakedanuki.BakeSight;
import com.garrezo.inomissing.abilities.manemane.ManeLook;
import com.garrezo.inomissing.abilities.manemane.ManeMemory;
import com.garrezo.inomissing.init.MissingEffects;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.effects.IVanishEffect;
import xyz.pixelatedw.mineminenomi.entities.mobs.OPEntity;

/** Server-side events of the Iro Iro paints: camouflage, bright and traitor colours. */
@Mod.EventBusSubscriber(modid = "inomissing", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class IroEvents {
	/** Sight range in blocks. */
	public static final double SIGHT = 16;
	/** Ticks between the periodic checks. */
	private static final int EVERY = 10;

	/**
	 * Victim UUID to confuse range; entries are added by confuse and removed by release or by a
	 * death.
	 */
	private static final Map<UUID, Double> TRAITORS = ServerScopedMap.create();

	private IroEvents() {}

	/** A mob fooled by the paint cannot pick a camouflage-painted creature as its target. */
	@SubscribeEvent
	public static void onIroTargetChosen(LivingChangeTargetEvent event) {
		LivingEntity target = event.getNewTarget();
		if(target == null || !(event.getEntity() instanceof Mob mob) || mob.m_9236_().m_5776_())
			return;
		// A target change is cancelled only when the new target wears camouflage and the mob is
		// not of a see-through type or running the haki aura.
		if(target.m_21023_(MissingEffects.CAMOUFLAPAINT.get()) && IroHelper.fooled(mob))
			event.setCanceled(true);
	}

	/** An attack wipes the camouflage paint off both sides and takes off a worn copy paint. */
	@SubscribeEvent
	public static void onIroBlow(LivingAttackEvent event) {
		LivingEntity victim = event.getEntity();
		if(victim.m_9236_().m_5776_())
			return;
		// Only an attack with a living source wipes the paint; camouflage goes from both sides, a
		// worn copy paint only from the attacker.
		if(event.getSource().m_7639_() instanceof LivingEntity attacker) {
			victim.m_21195_(MissingEffects.CAMOUFLAPAINT.get());
			attacker.m_21195_(MissingEffects.CAMOUFLAPAINT.get());
			if(CopyPaintAbility.isPaint(ManeLook.worn(attacker)))
				ManeLook.off(attacker);
		}
	}

	/**
	 * Runs the spray particles; every few ticks records the faces an Iro user looks at, strips hiding from
	 * brightened creatures and keeps or ends the traitor fight.
	 */
	@SubscribeEvent
	public static void onIroTick(LivingEvent.LivingTickEvent event) {
		if(!(event.getEntity().m_9236_() instanceof ServerLevel level))
			return;
		LivingEntity entity = event.getEntity();

		IroHelper.tickJet(level, entity);

		// The modulo uses the entity's own tick count, so the checks of different entities fall on
		// different ticks.
		if(entity.f_19797_ % EVERY != 0)
			return;
		// Only players holding the fruit record faces, and only faces of players or OPEntity
		// creatures.
		if(entity instanceof Player && IroHelper.hasFruit(entity)) {
			LivingEntity seen = BakeSight.lookedAt(entity);
			if(seen instanceof Player || seen instanceof OPEntity)
				remember(entity, seen);
		}
		if(entity.m_21023_(MissingEffects.HADE_IRO.get()))
			unhide(entity);
		Double range = TRAITORS.get(entity.m_20148_());
		if(range != null) {
			// The range stored by confuse is reused, both to pull mobs again and to find the ones
			// to release.
			if(entity.m_21023_(MissingEffects.URAGIRI_IRO.get()))
				draw(entity, range);
			else
				release(entity, range);
		}
	}

	/**
	 * The PAINT and leaf keys are removed from the look data before it is remembered, so a
	 * recorded face carries no paint. At most 36 faces are kept: with 40, the entries at indices
	 * 39 down to 36 are forgotten.
	 */
	private static void remember(LivingEntity hade, LivingEntity seen) {
		if(!ManeMemory.canRecord(seen))
			return;
		ManeMemory.Face look = ManeMemory.of(seen);
		CompoundTag data = look.look().m_6426_();
		data.m_128473_(IroHelper.PAINT);
		data.m_128473_("inomissing:leaf");
		ManeMemory.remember(hade, new ManeMemory.Face(look.id(), look.player(), look.uuid(), look.name(), look.type(), data));
		List<ManeMemory.Face> all = ManeMemory.faces(hade);
		for(int i = all.size() - 1; i >= 36; i--)
			ManeMemory.forget(hade, all.get(i).id());
	}

	/** Strips vanish effects and invisibility. */
	public static void unhide(LivingEntity entity) {
		// Effects are gathered first and removed afterwards, so the active-effect collection is
		// not changed while it is being looped over.
		List<MobEffectInstance> veils = new ArrayList<>();
		for(MobEffectInstance active : entity.m_21220_())
			if(active.m_19544_() instanceof IVanishEffect || active.m_19544_() == MobEffects.f_19609_)
				veils.add(active);
		for(MobEffectInstance veil : veils)
			entity.m_21195_(veil.m_19544_());
	}

	/** The traitor colour: the creatures around the victim fight it for a while. */
	public static void confuse(LivingEntity victim, LivingEntity iro, double range) {
		// A second confuse on the same victim replaces the stored range; the first pull happens at
		// once.
		TRAITORS.put(victim.m_20148_(), range);
		draw(victim, range);
	}

	private static void draw(LivingEntity victim, double range) {
		// A mob already targeting the victim is left alone; the others are set onto it.
		for(Mob mob : around(victim, range))
			if(mob.m_5448_() != victim)
				mob.m_6710_(victim);
	}

	/**
	 * A death only drops the entry; mobs around are not told to forget the dead victim.
	 */
	@SubscribeEvent
	public static void onIroDeath(LivingDeathEvent event) {
		if(!event.getEntity().m_9236_().m_5776_())
			TRAITORS.remove(event.getEntity().m_20148_());
	}

	/**
	 * The entry is removed first, so the next tick no longer finds this victim; then each mob in
	 * range forgets it through Quarry.forget.
	 */
	private static void release(LivingEntity victim, double range) {
		TRAITORS.remove(victim.m_20148_());
		for(Mob mob : around(victim, range))
			Quarry.forget(mob, victim);
	}

	private static List<Mob> around(LivingEntity victim, double range) {
		// Mobs qualify only if they are not the victim, pass m_6084_, have a non-null f_22281_
		// attribute, have no owner and are fooled by paint. The area is measured again at release,
		// so a mob that wandered out of range is not released.
		return victim.m_9236_().m_6443_(Mob.class, victim.m_20191_().m_82400_(range),
			mob -> mob != victim && mob.m_6084_() && mob.m_21051_(Attributes.f_22281_) != null
				&& !(mob instanceof OwnableEntity owned && owned.m_21805_() != null)
				&& IroHelper.fooled(mob));
	}
}
