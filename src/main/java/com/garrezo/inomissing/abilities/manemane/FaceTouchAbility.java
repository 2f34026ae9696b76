/*
 * Records the look of a nearby living thing with the Mane Mane ability, on the server only. On
 * use, it finds the first living entity in sight within REACH that can be recorded and passes the
 * protection check, then stores its look through ManeMemory. A player user gets a message, a quiet
 * sound and particles shown only to them; a non-player user puts on the recorded look at once.
 * Switching the alt mode shows the memory screen to a server player. For non-player users, a
 * can-use check requires a target and no kyubi fruit, and setOGCD is called when the ability is
 * equipped.
 */
package com.garrezo.inomissing.abilities.manemane;

import com.garrezo.akumalib.init.AkumaParticles;
import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.SizeGrabs;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Face Touch: the user touches the first recordable living thing in sight
 * within reach and records its look. The one touched is not hurt and is not
 * told. The alt mode opens the memory screen.
 */
public class FaceTouchAbility extends Ability {

	/**
	 * REACH sets the sight search, the range tooltip and the NPC goal's activation distance, so
	 * changing it moves all three together.
	 */
	private static final float REACH = 4.0F;
	/**
	 * Shown in the tooltip and started only after a successful touch; a miss uses a shorter 10
	 * instead.
	 */
	private static final float COOLDOWN = 40.0F;

	public static final RegistryObject<AbilityCore<FaceTouchAbility>> INSTANCE = MissingRegistry.registerAbility("face_touch",
			"Face Touch", (id, name) -> {
				Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
						Pair.of("The user touches whoever they look at and remembers their look. "
								+ "The one touched is not hurt and is not told.", null),
						Pair.of("The ability mode key opens the memory.", null));

				return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, FaceTouchAbility::new)
						.addDescriptionLine(desc)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
								AkumaSourceTooltip.iconless())
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/face_touch.png"))
						.addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core)
								.setActivationDistance(REACH))
						.build("inomissing");
			});

	private final AnimationComponent animationComponent = new AnimationComponent(this);
	/**
	 * The mode starts at Memory.SHUT; the change event shows the memory to server players whatever
	 * the new mode is, then returns false.
	 */
	private final AltModeComponent<ManeManeMemoryAbility.Memory> memoryComponent = new AltModeComponent<>(this, ManeManeMemoryAbility.Memory.class, ManeManeMemoryAbility.Memory.SHUT)
			.addChangeModeEvent((entity, ability, mode) -> {
				if (entity instanceof ServerPlayer player)
					ManeMemory.show(player);
				return false;
			});

	public FaceTouchAbility(AbilityCore<FaceTouchAbility> core) {
		super(core);

		this.addComponents(this.animationComponent,
				this.memoryComponent);

		// Players always pass. For NPCs this runs the same target search as the use event, so
		// touched() is evaluated twice on each NPC use.
		this.addCanUseCheck((entity, ability) -> {
			// NPCs only use it when someone is in reach, and never with the kyubi fruit
			if (entity instanceof Player)
				return Result.success();

			if (touched(entity) == null || FaceTouchAbility.kyubi(entity))
				return Result.fail(null);

			return Result.success();
		});

		this.addUseEvent(this::onUseEvent);

		this.addEquipEvent((entity, ability) -> {
			if (!(entity instanceof Player))
				this.setOGCD();
		});
	}

	private static boolean kyubi(LivingEntity entity) {
		return AkumaDevilFruits.hasFruit(entity, MissingItems.INU_INU_NO_MI_MODEL_KYUBI_NO_KITSUNE.getId());
	}

	@Nullable
	private static LivingEntity touched(LivingEntity entity) {
		// Returns null when no candidate in sight is both recordable and passes the protection
		// check.
		return SizeGrabs.firstInSight(entity, REACH, INSTANCE.get(),
				candidate -> ManeMemory.canRecord(candidate) && AkumaProtection.canUseAbilityAt(candidate, INSTANCE.get()));
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// Client-side calls return here, since recording and sending particles need the
		// ServerLevel.
		if (!(entity.m_9236_() instanceof ServerLevel level))
			return;

		LivingEntity target = FaceTouchAbility.touched(entity);
		if (target == null) {
			if (entity instanceof ServerPlayer player)
				player.m_5661_(Component.m_237115_("ability.inomissing.nobody_to_record"), true);
			// A miss still costs a short cooldown of 10 rather than COOLDOWN's 40.
			this.cooldownComponent.startCooldown(entity, 10);
			return;
		}

		// The returned face supplies the id an NPC puts on and the name a player is shown.
		ManeMemory.Face face = ManeMemory.record(entity, target);

		// an NPC takes the look it just recorded
		if (!(entity instanceof Player))
			ManeMemory.choose(entity, face.id());

		if (entity instanceof ServerPlayer player) {
			player.m_5661_(Component.m_237110_("ability.inomissing.face_recorded", face.name()), true);

			// a quiet sound, heard only by the user
			player.m_6330_(SoundEvents.f_12019_, SoundSource.PLAYERS, 0.5F, 1.4F);

			// particles around the touched one, shown to the user
			level.m_8624_(player, ParticleTypes.f_123809_, false,
					target.m_20185_(), target.m_20188_(), target.m_20189_(),
					12, target.m_20205_() * 0.3D, 0.15D, target.m_20205_() * 0.3D, 0.2D);

			// a moment later, a pink glint at the touched one's eyes
			AkumaTickQueue.runIn(4, () -> {
				SimpleParticleData data = new SimpleParticleData(AkumaParticles.GLINT.get());
				data.setColor(1.0F, 0.8235294F, 0.88235295F)
						.setMotion(0.0D, 0.0D, 0.0D)
						.setSize(0.5F * Math.max(1.0F, target.m_20206_() / 1.8F))
						.setLife(4);
				data.setAnimationSpeed(1);

				level.m_8624_(player, data, true,
						target.m_20185_(), target.m_20188_(), target.m_20189_(),
						1, 0.0D, 0.0D, 0.0D, 0.0D);
			});
		}

		// Stopping first lets the touch animation restart even if one is already playing.
		this.animationComponent.stop(entity);
		this.animationComponent.start(entity, MissingAnimations.MANE_FACE_TOUCH, 10);

		// The full cooldown starts only after a look has been recorded.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
