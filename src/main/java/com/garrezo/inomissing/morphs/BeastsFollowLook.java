package com.garrezo.inomissing.morphs;

import com.garrezo.inomissing.init.MissingMorphs;

import java.util.List;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;

/**
 * The Zoan beasts' bodies go straight-backed.
 *
 * <p>Every beast carries its body with a limited slack behind the head, then
 * the shoulders follow the head.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class BeastsFollowLook {
	/**
	 * The most the beast's shoulders may lag behind where the head points, in degrees.
	 */
	private static final float MOST = 15.0F;

	// Morphs whose body is turned to follow the head.
	private static final List<RegistryObject<MorphInfo>> BEASTS = List.of(
			MissingMorphs.INU_INU_WOLF_WALK, MissingMorphs.INU_INU_TANUKI_WALK,
			MissingMorphs.INU_INU_BAKE_DANUKI_WALK, MissingMorphs.INU_INU_DACHSHUND_WALK,
			MissingMorphs.INU_INU_JACKAL_WALK,
			MissingMorphs.USHI_USHI_ALPACA_WALK, MissingMorphs.USHI_USHI_BULL_WALK,
			MissingMorphs.RAKO_RAKO_OTTER_WALK, MissingMorphs.INU_INU_DALMATIAN_WALK,
			MissingMorphs.NEKO_NEKO_SABER_TIGER_WALK, MissingMorphs.NEKO_NEKO_CHEETAH_WALK,
			MissingMorphs.RYU_RYU_PACHYCEPHALOSAURUS_WALK,
			MissingMorphs.RYU_RYU_SPINOSAURUS_WALK, MissingMorphs.RYU_RYU_TRICERATOPS_GUARD,
			MissingMorphs.KUMO_KUMO_ROSAMYGALE_WALK, MissingMorphs.KUMO_KUMO_ONIGUMO_WALK,
			MissingMorphs.HEBI_HEBI_OROCHI_GUARD,
			MissingMorphs.KABUTOMUSHI_WALK, MissingMorphs.SUZUMEBACHI_WALK,
			MissingMorphs.TORI_TORI_FALCON_FLY, MissingMorphs.TORI_TORI_EAGLE_FLY,
			MissingMorphs.RISU_RISU_RATATOSKR_WALK,
			MissingMorphs.INU_INU_CERBERUS_WALK,
			MissingMorphs.SARU_SHOJO_WALK,
			MissingMorphs.RYU_RYU_KIRIN_WALK,
			MissingMorphs.TORI_TORI_NUE_WALK,
			MissingMorphs.BATTO_BATTO_VAMPIRE_FLY);

	private BeastsFollowLook() {
	}

	/**
	 * Compares by identity against each registry entry's current value, so only the exact
	 * registered MorphInfo instances count as beasts.
	 */
	public static boolean isBeast(MorphInfo morph) {
		for (var beast : BEASTS) {
			if (beast.get() == morph) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Where the body now points, given where the head has been turned: it stays put for a
	 * while, and then yields. Degrees, of course - everything in here is.
	 */
	public static float follow(float head, float body, float most) {
		// Returns body unchanged while the gap stays within most; past that, the body moves only
		// as far as needed to sit exactly most behind the head.
		float off = Mth.m_14177_(head - body);
		if (Math.abs(off) <= most) {
			return body;
		}
		// When off is 40 and most is 15, this gives body + 25, so the body ends 15 degrees behind
		// the head, on the same side it started.
		return body + off - Math.signum(off) * most;
	}

	@SubscribeEvent
	public static void onBeastTick(TickEvent.PlayerTickEvent event) {
		var player = event.player;
		if (event.phase != TickEvent.Phase.END || player.m_20159_() || player.m_5803_()) {
			return;
		}
		// A player with no capability or no current morph is left untouched.
		var morph = DevilFruitCapability.get(player).flatMap(df -> df.getCurrentMorph()).orElse(null);
		if (morph == null || !isBeast(morph)) {
			return;
		}
		// Uses the same fixed MOST slack for every beast in the list.
		player.f_20883_ = follow(player.m_146908_(), player.f_20883_, MOST);
	}

	/**
	 * The same for mobs that are not riding anything, following their head rotation.
	 */
	@SubscribeEvent
	public static void onNpcBeastTick(LivingEvent.LivingTickEvent event) {
		// Only Mob instances that pass the single check on mob are handled; other living entities
		// are skipped.
		if (!(event.getEntity() instanceof Mob mob) || mob.m_20159_()) {
			return;
		}
		var morph = DevilFruitCapability.get(mob).flatMap(df -> df.getCurrentMorph()).orElse(null);
		if (morph == null || !isBeast(morph)) {
			return;
		}
		// Mobs follow the angle from m_6080_ rather than the one players use.
		mob.f_20883_ = follow(mob.m_6080_(), mob.f_20883_, MOST);
	}
}
