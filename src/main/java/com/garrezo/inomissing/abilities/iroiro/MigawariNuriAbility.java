/*
 * Spawns a stationary decoy near a player after a short charge with a painting animation, then
 * starts the cooldown. Using the ability starts the animation, the charge and a particle jet
 * together. The charge's end event does the placing, so a decoy appears only if the charge
 * completes and the caster is still alive on the server. The spawn point is tried just ahead of
 * the caster's horizontal facing and falls back to the caster's own position when a block collider
 * is in the way. The decoy receives the player, the spot, a yaw turned to face back toward the
 * caster, and its lifetime.
 */
package com.garrezo.inomissing.abilities.iroiro;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.abilities.ameame.AmeHelper;
import com.garrezo.inomissing.entities.IroDecoyEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Migawari Nuri: paint a crude double of yourself that stands still (a
 * {@link com.garrezo.inomissing.entities.IroDecoyEntity}). It draws monsters' attention away from you
 * until it is struck down or its time runs out. Painting it takes a short charge.
 */
public class MigawariNuriAbility extends Ability
{
	/**
	 * In this class it is used only for the area range shown in the tooltip.
	 */
	public static final double CALL = 12;
	/**
	 * Decoy lifetime in ticks. It is passed to the decoy and also shown in the tooltip as seconds.
	 */
	public static final int LIFE = 400;

	/**
	 * The cooldown starts only after a decoy has been added, so a charge that fails its checks
	 * costs no cooldown.
	 */
	private static final float COOLDOWN = 600f;

	private static final Component STAT_LIFE = MissingRegistry.stat("migawari_nuri_life", "Double Lasts");
	private static final Component STAT_HEALTH = MissingRegistry.stat("migawari_nuri_health", "Double Health");

	public static final RegistryObject<AbilityCore<MigawariNuriAbility>> INSTANCE = MissingRegistry.registerAbility("migawari_nuri", "Migawari Nuri",
			(id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, MigawariNuriAbility::new)
					.addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
							ImmutablePair.of("The user paints a crude double of themselves that stands still. Monsters around go for it instead of the user until it is struck down or its time is over. Observation Haki sees through it", null)))
					.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), RangeComponent.getTooltip((float) CALL, RangeComponent.RangeType.AOE), AmeHelper.seconds(STAT_LIFE, LIFE), (entity, ctx) -> new AbilityStat.Builder(STAT_HEALTH, 20f).build().getStatDescription(), AkumaSourceTooltip.iconless())
					.setIcon(new ResourceLocation("inomissing", "textures/abilities/migawari_nuri.png"))
					.build("inomissing"));

	/** Length of the painting animation. */
	public static final int GESTURE = 24;
	/** Charge time before the double appears. */
	public static final int KEY = 18;

	private final AnimationComponent animationComponent = new AnimationComponent(this);
	/**
	 * Spawning is tied to the end of this charge rather than to the use event.
	 */
	private final ChargeComponent castComponent = new ChargeComponent(this, false).addEndEvent(this::onCastEnd);

	public MigawariNuriAbility(AbilityCore<MigawariNuriAbility> core)
	{
		super(core);
		this.addComponents(animationComponent, castComponent);
		this.addUseEvent(this::onUseEvent);
	}


	private void onUseEvent(LivingEntity entity, IAbility ability)
	{
		// Only players on the server start a cast. Using it again mid-charge is ignored, so the
		// running charge is not restarted.
		if (!(entity instanceof Player) || !(entity.m_9236_() instanceof ServerLevel) || castComponent.isCharging())
			return;

		// The gesture length (24) is longer than the charge (18), so the animation keeps playing
		// briefly after the decoy appears.
		this.animationComponent.start(entity, MissingAnimations.IRO_DECOY, GESTURE);
		this.castComponent.startCharging(entity, KEY);
		IroHelper.jet(entity, 3, 16, 13125180, IroHelper.Aim.AHEAD);
	}


	private void onCastEnd(LivingEntity entity, IAbility ability)
	{
		// The side and player checks are repeated, and the caster must also be alive, because the
		// charge can end after the caster has died.
		if (!(entity instanceof Player player) || !(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_())
			return;

		IroDecoyEntity decoy = MissingMobs.IRO_DECOY.get().m_20615_(level);
		// If creation returns null, nothing spawns and no cooldown starts.
		if (decoy == null)
			return;

		// Place it just ahead of the caster, or on the caster when a block is in the way.
		Vec3 ahead = player.m_20154_().m_82542_(1, 0, 1);
		// Looking straight up or down leaves a near-zero horizontal vector. In that case the
		// direction is rebuilt from the yaw alone, with pitch 0.
		Vec3 dir = ahead.m_82556_() > 1.0E-4 ? ahead.m_82541_() : Vec3.m_82498_(0, player.m_146908_());
		// The offset is the caster's width plus 0.6. For a 0.6-wide player that is 1.2 blocks,
		// which clears the caster's box.
		Vec3 reach = player.m_20182_().m_82549_(dir.m_82490_(player.m_20205_() + 0.6));
		// The ray runs half a block above both points, so a floor block at foot level does not
		// count as blocking. Fluids are ignored.
		boolean open = level.m_45547_(new ClipContext(player.m_20182_().m_82520_(0, 0.5, 0), reach.m_82520_(0, 0.5, 0),
				ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player)).m_6662_() == HitResult.Type.MISS;
		Vec3 spawn = open ? reach : player.m_20182_();

		// Adding 180 to the caster's yaw turns the decoy to face back toward the caster.
		decoy.standFor(player, spawn, player.m_146908_() + 180f, LIFE);
		level.m_7967_(decoy);
		IroHelper.splats(level, spawn.m_82520_(0, 0.1, 0), AkumaSize.factor(player, AkumaSize.Family.REACH), 6, 13125180);
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
