/*
 * Turns a small tagged mob that the user is looking at into a temporary ally. On use it finds the
 * first mob in sight within the user-sized REACH that takes accepts, lends it to the user for
 * TICKS through KibiHelper.lend, and spawns two gripping gauntlets on either side of it that close
 * in. Use needs both gauntlets free, and a server-side check fails with a message when no valid
 * target is in sight. The cooldown starts on use.
 */
package com.garrezo.inomissing.abilities.kotekote;

import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.Masters;
import com.garrezo.inomissing.abilities.kibikibi.KibiHelper;
import com.garrezo.inomissing.entities.KoteGauntletEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Solmente: as duas manoplas prendem um animal pequeno e o tornam aliado por um tempo.
 */
public class SolmenteAbility extends Ability
{
	/**
	 * Entity type tag inomissing:kote_solmente; only types in it can be taken.
	 */
	public static final TagKey<EntityType<?>> TAKEN = TagKey.m_203882_(Registries.f_256939_,
			new ResourceLocation("inomissing", "kote_solmente"));
	private static final float REACH = 10.0F;
	/**
	 * 1200 ticks, or 60 seconds, of borrowed control.
	 */
	private static final int TICKS = 60 * 20;
	private static final float COOLDOWN = 800.0F;
	public static final RegistryObject<AbilityCore<SolmenteAbility>> INSTANCE = MissingRegistry.registerAbility("solmente",
			"Solmente", (rl, identifier) ->
			{
				Component[] desc = AbilityHelper.registerDescriptionText("inomissing", rl,
						Pair.of("Two gauntlets close on the small animal the user is looking at and make it the user's ally for a while. It follows them, defends them and obeys the Command ability. Takes both of the user's gauntlets.", null));
				return new AbilityCore.Builder<>(rl, identifier, AbilityCategory.DEVIL_FRUITS, SolmenteAbility::new)
						.addDescriptionLine(desc)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								KoteHelper.duration(TICKS),
								RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE))
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/solmente.png"))
						.build("inomissing");
			});

	private final AnimationComponent animationComponent;

	public SolmenteAbility(AbilityCore<SolmenteAbility> core)
	{
		super(core);
		this.animationComponent = new AnimationComponent(this);
		this.addComponents(this.animationComponent);
		this.addCanUseCheck(KoteHelper.needing(2));
		KoteHelper.greyWhileFull(this, 2);
		// Checked only on the server, since the client side always passes this check.
		this.addCanUseCheck((entity, ability) -> !entity.m_9236_().m_5776_() && target(entity) == null
				? Result.fail(Component.m_237115_("ability.inomissing.kote_needs_small_animal")) : Result.success());
		this.addUseEvent(this::onUseEvent);
	}

	@Nullable
	private static Mob target(LivingEntity entity)
	{
		// Range is REACH scaled to the user's size, and only mobs accepted by takes count.
		LivingEntity found = AkumaTargeting.firstInSight(entity, AkumaTargeting.sizedRange(entity, REACH),
				e -> e instanceof Mob mob && takes(entity, mob));
		return found instanceof Mob mob ? mob : null;
	}

	public static boolean takes(LivingEntity entity, Mob mob)
	{
		// The mob must be in TAKEN, have no master from KibiHelper, not already be taken with
		// respect to the user, and stand where protection allows this ability.
		return mob.m_6095_().m_204039_(TAKEN)
				&& KibiHelper.masterOf(mob) == null
				&& !Masters.isTaken(mob, entity)
				&& AkumaProtection.canUseAbilityAt(mob, INSTANCE.get());
	}

	private void onUseEvent(LivingEntity entity, IAbility ability)
	{
		// The target is searched again at use time; if none is found, nothing happens and no
		// cooldown starts.
		Mob target = target(entity);
		if (!(entity.m_9236_() instanceof ServerLevel level) || target == null)
		{
			return;
		}

		KibiHelper.lend(target, entity, TICKS);
		Vec3 center = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0);
		// Horizontal perpendicular to the look vector, where (x, y, z) maps to (-z, 0, x); looking
		// along +z gives (-1, 0, 0), then scaled to length 2.2.
		Vec3 side = new Vec3(-entity.m_20154_().f_82481_, 0.0, entity.m_20154_().f_82479_);
		// Looking straight up or down leaves a near-zero vector, so unit x is used instead,
		// without the 2.2 scaling.
		if (side.m_82556_() < 1.0E-4)
		{
			side = new Vec3(1.0, 0.0, 0.0);
		}
		else
		{
			side = side.m_82541_().m_82490_(2.2);
		}
		for (int index = 0; index < 2; index++)
		{
			// Index 0 goes on the negated side and gets the true flag; index 1 goes on the other
			// side.
			Vec3 lateral = index == 0 ? side.m_82490_(-1.0) : side;
			KoteGauntletEntity hand = KoteHelper.gripping(level, entity, center.m_82549_(lateral),
					index == 0, Math.max(0.35F, target.m_20206_() * 0.6F), 0.3F, 0x0E);
			// Each gauntlet flies inward to a quarter of its offset, 0.55 blocks from the centre
			// when the side length is 2.2.
			hand.flyTo(center.m_82549_(lateral.m_82490_(0.25)), 6);
		}
		KoteHelper.sparks(level, center, 12, 0.3);
		level.m_5594_(null, target.m_20183_(), SoundEvents.f_12089_, SoundSource.PLAYERS, 0.3F, 1.8F);
		this.animationComponent.start(entity, MissingAnimations.SOLMENTE, 12);
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
