package com.garrezo.inomissing.abilities.gutsugutsu;

import com.garrezo.akumalib.api.abilities.GaugePassiveAbility;
import com.garrezo.inomissing.abilities.atsuatsu.AtsuHelper;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.ability.SUpdateAbilityNBTPacket;

/**
 * Passive that stores eaten metal as a gauge, up to 64 ingots, and keeps the
 * user immune to fire.
 */
public class FurnaceAbility extends GaugePassiveAbility {
	public static final float MAX = 64F;

	/** Ticks between puffs of steam. */
	private static final int STEAM_EVERY = 10;
	private static final float STEAM_FROM = 32F; // no steam below half full
	private static final float STEAM_MORE = 58F; // more steam when nearly full

	public static final RegistryObject<AbilityCore<FurnaceAbility>> INSTANCE = MissingRegistry.registerAbility("furnace", "Furnace",
			(id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, FurnaceAbility::new)
					.addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
							Pair.of("The user's body is a furnace. The metal they eat is stored inside them, up to 64 ingots, "
									+ "and every ability of the fruit spends it. The best metal eaten decides what their metal is made of.", null),
							Pair.of("The user is immune to fire and lava.", null)))
					.setIcon(new ResourceLocation("inomissing", "textures/abilities/furnace.png"))
					.addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
					.build("inomissing"));

	// The best metal eaten, by ordinal, or -1 when nothing has been eaten.
	private int best = -1;

	public FurnaceAbility(AbilityCore<FurnaceAbility> core) {
		super(core, MAX, 0F, "gutsuMetal");

		this.addDuringPassiveEvent(entity -> {
			// Fire is put out only on the server. Burn damage is cancelled separately in
			// GutsuEvents.
			if (!entity.m_9236_().m_5776_() && entity.m_6060_())
				entity.m_20095_();

			if (!(entity.m_9236_() instanceof ServerLevel level))
				return;

			// Steam is puffed every 10 ticks once the furnace is at least half full, and never
			// while Overfed is running.
			if (entity.f_19797_ % STEAM_EVERY == 0 && this.getValue() >= STEAM_FROM && !GutsuHelper.overfed(entity))
				steam(level, entity);
		});
	}

	private void steam(ServerLevel level, LivingEntity entity) {
		int particles = this.getValue() >= STEAM_MORE ? 2 : 1;
		// The offset points sideways from the body's facing, 0.55 of the entity's width, so steam
		// rises on both sides of the head.
		Vec3 side = Vec3.m_82498_(0, entity.f_20883_ + 90F).m_82490_(entity.m_20205_() * 0.55);
		Vec3 head = entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.8, 0);
		AtsuHelper.steam(level, head.m_82549_(side), particles, entity.m_20205_() * 0.08);
		AtsuHelper.steam(level, head.m_82546_(side), particles, entity.m_20205_() * 0.08);
	}

	/** How full the furnace is, in quarters of {@link #MAX}; a sync is sent only when this changes. */
	private static int stage(float value) {
		// Example: a value of 40 gives 40 / 16 = 2.5, truncated to stage 2. Math.min keeps any
		// value at or above 64 at stage 4.
		return (int) Math.min(4, value / (MAX / 4F));
	}

	/** The metal this user's weapons are forged from. Iron until they eat something better. */
	public GutsuMetal metal() {
		return this.best < 0 ? GutsuMetal.IRON : GutsuMetal.byId(this.best);
	}

	/** Adds the given worth to the gauge and remembers the best metal eaten. */
	public void feed(LivingEntity entity, GutsuMetal metal, float worth) {
		// Eating a lesser metal never lowers the best; only an emptied furnace resets it.
		this.best = Math.max(this.best, metal.ordinal());
		this.add(entity, worth);
	}

	protected void onValueChanged(LivingEntity entity, float old, float value) {
		// an empty furnace forgets its best metal
		if (value <= 0F)
			this.best = -1;

		// Tracking players are synced whenever the fill stage changes.
		if (!entity.m_9236_().m_5776_() && stage(old) != stage(value))
			ModNetwork.sendToAllTracking(new SUpdateAbilityNBTPacket(entity, this), entity);
	}

	@Override
	public void saveAdditional(CompoundTag tag) {
		super.saveAdditional(tag);
		tag.m_128405_("gutsuBest", this.best);
	}

	@Override
	public void loadAdditional(CompoundTag tag) {
		super.loadAdditional(tag);
		// The saved ordinal is clamped to -1 through the last metal, so a stored value out of
		// range cannot index past the enum. A missing key means nothing has been eaten.
		this.best = tag.m_128441_("gutsuBest") ? Mth.m_14045_(tag.m_128451_("gutsuBest"), -1, GutsuMetal.values().length - 1) : -1;
	}
}
