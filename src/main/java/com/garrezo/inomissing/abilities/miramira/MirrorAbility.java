/*
 * Lays a standing mirror where the user looks, with all work done on the server. The use event
 * casts a ray along the user's look and takes the block next to the face it hits. It lowers that
 * spot toward the floor, then asks MiraMirrors to lay a mirror there facing back at the user. A
 * failed spot gets a no-room message and a short cooldown. A laid mirror plays the gesture and
 * glint and starts the full cooldown.
 */
package com.garrezo.inomissing.abilities.miramira;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Mirror — mira_mirror. Lays a standing mirror where the user looks.
 */
public class MirrorAbility extends Ability {
	/**
	 * Base ray length in blocks, passed through AkumaTargeting.sizedRange and then SizeRule.aim
	 * before the ray is cast; the tooltip shows this base value as a line range.
	 */
	private static final float REACH = 6.0F;
	/**
	 * Full cooldown, used only after a mirror is laid; failed attempts use 10 instead. The tooltip
	 * shows this value.
	 */
	private static final float COOLDOWN = 60.0F;

	public static final RegistryObject<AbilityCore<MirrorAbility>> INSTANCE =
			MissingRegistry.registerAbility("mira_mirror", "Mirror",
					(id, name) -> {
						var desc = AbilityHelper.registerDescriptionText("inomissing", id,
								ImmutablePair.of("The user lays a standing mirror where they look. Using a mirror"
												+ " sends the user into Mirro-World, and each mirror inside leads"
												+ " back to its twin outside. A mirror laid inside Mirro-World"
												+ " makes its twin in the world.",
										null),
								ImmutablePair.of("Others can only follow the user through a mirror for a few seconds,"
												+ " but anyone can walk out of Mirro-World. A mirror stays until"
												+ " someone breaks it, and a broken mirror leads nowhere.",
										null));
						return new AbilityCore.Builder<MirrorAbility>(id, name,
								AbilityCategory.DEVIL_FRUITS, MirrorAbility::new)
								.addDescriptionLine(desc)
								.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
										CooldownComponent.getTooltip(COOLDOWN),
										RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE))
								.setIcon(new ResourceLocation("inomissing",
										"textures/abilities/mira_mirror.png"))
								.build("inomissing");
					});

	private final AnimationComponent animationComponent = new AnimationComponent(this);

	public MirrorAbility(AbilityCore<MirrorAbility> core) {
		super(core);
		this.addComponents(this.animationComponent);
		// The use event holds all of this ability's behaviour.
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity wearer, IAbility ability) {
		if (wearer.m_9236_() instanceof ServerLevel level) {
			double reach = SizeRule.aim(wearer, AkumaTargeting.sizedRange(wearer, REACH));
			Vec3 eye = wearer.m_146892_();
			// Block outlines stop the ray, and fluids are ignored, so aiming into water picks the
			// solid block behind it.
			BlockHitResult hit = level.m_45547_(new ClipContext(eye,
					eye.m_82549_(wearer.m_20154_().m_82490_(reach)),
					ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, wearer));

			// A miss gives no spot. A hit gives the neighbour on the struck face, e.g. aiming at
			// the top of a floor block gives the block above it.
			BlockPos spot = hit.m_6662_() == HitResult.Type.MISS ? null
					: hit.m_82425_().m_121945_(hit.m_82434_());
			// Drop the spot down onto the floor, at most three blocks.
			int drop = 0;
			// A spot two blocks over the floor drops twice; one higher than three stops after
			// three drops and is left to canStand.
			while (spot != null && drop < 3 && level.m_8055_(spot.m_7495_()).m_247087_()) {
				spot = spot.m_7495_();
				drop++;
			}
			// Opposite of the user's horizontal facing, so the glass faces the user.
			Direction facing = wearer.m_6350_().m_122424_();
			// The || order means lay runs only for a spot that exists and passes canStand.
			if (spot == null || !MiraHelper.canStand(level, spot, wearer)
					|| MiraMirrors.lay(level, spot, facing, wearer) == null) {
				WyHelper.sendMessage(wearer, Component.m_237115_("ability.inomissing.mira.no_room"));
				// Short cooldown so a failed spot can be retried soon.
				this.cooldownComponent.startCooldown(wearer, 10F);
				return;
			}

			MiraGestures.play(wearer, this.animationComponent, MissingAnimations.MIRA_MIRROR, 12);
			MiraGestures.glint(level, Vec3.m_82539_(spot).m_82520_(0.0D, 1.0D, 0.0D), 1.0F, 7);
			this.cooldownComponent.startCooldown(wearer, COOLDOWN);
		}
	}
}
