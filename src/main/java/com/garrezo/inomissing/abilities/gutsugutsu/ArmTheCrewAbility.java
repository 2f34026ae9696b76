/*
 * Forges weapons for nearby allies who are still unarmed. The constructor hands the gesture
 * animation, pose length and key tick to GestureCastAbility and adds two can-use checks: the
 * furnace must hold enough for one weapon, and on the server at least one ally must qualify. When
 * the gesture reaches its cast, arm gathers the crew, nearest first, and pays COST from the
 * furnace for each weapon in turn until a payment fails. The cooldown starts only if at least one
 * ally was armed.
 */
package com.garrezo.inomissing.abilities.gutsugutsu;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.items.GutsuWeaponItem;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Forging for a whole crew.
 *
 * <p>Every ally around the user who has no forged weapon yet gets one, for as long as the furnace has metal to spend. It is the weapon chosen in Forge, except that a non-player gets a blade instead of a gun.
 */
public class ArmTheCrewAbility extends GestureCastAbility
{
	/** The furnace cost of each weapon forged. */
	public static final float COST = 2F;
	private static final float RADIUS = 10F;
	private static final float COOLDOWN = 600F;

	/** The tick of the gesture on which the weapons are cast. */
	public static final int KEY_TICK = 9;

	private static final int POSE_TICKS = 14;

	public static final RegistryObject<AbilityCore<ArmTheCrewAbility>> INSTANCE = MissingRegistry.registerAbility("arm_the_crew", "Arm the Crew", (id, name) -> {
		Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
				Pair.of("The user forges a weapon for each ally around them who has no forged weapon yet, as long as the furnace has metal for it. It is the weapon chosen in Forge, but a creature that can't shoot gets a blade instead of a gun. These weapons melt as the user's own do.", null));

		return new AbilityCore.Builder<ArmTheCrewAbility>(id, name, AbilityCategory.DEVIL_FRUITS, ArmTheCrewAbility::new)
				.addDescriptionLine(desc)
				.addAdvancedDescriptionLine(
						AbilityDescriptionLine.NEW_LINE,
						CooldownComponent.getTooltip(COOLDOWN),
						ChargeComponent.getTooltip(KEY_TICK),
						GutsuHelper.costTooltip(COST),
						RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE))
				.setIcon(new ResourceLocation("inomissing", "textures/abilities/arm_the_crew.png"))
				.build("inomissing");
	});

	public ArmTheCrewAbility(AbilityCore<ArmTheCrewAbility> core)
	{
		super(core, MissingAnimations.GUTSU_ARM_THE_CREW, POSE_TICKS, KEY_TICK);

		this.addComponents(this.animationComponent, this.castComponent);

		this.addCanUseCheck(GutsuHelper.needs(COST));
		// The client always passes this check. Only the server runs the crew search, and it fails
		// with the no-ally message when the list comes back empty.
		this.addCanUseCheck((e, a) -> e.m_9236_().m_5776_() || !crew(e).isEmpty() ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.gutsu_no_ally")));
	}

	@Override
	protected void cast(LivingEntity entity, IAbility ability)
	{
		arm(entity);
	}

	/**
	 * Whether the crewman is already armed; a forged weapon in either hand or, for players, anywhere in the inventory.
	 */
	private static boolean armed(LivingEntity entity)
	{
		// Both hands are checked for every entity, but only players have their whole inventory
		// searched, so a mob holding a forged weapon only in its armour slots still counts as
		// unarmed.
		if (entity.m_21205_().m_41720_() instanceof GutsuWeaponItem || entity.m_21206_().m_41720_() instanceof GutsuWeaponItem)
			return true;

		if (entity instanceof Player player)
		{
			Inventory inventory = player.m_150109_();
			for (int i = 0; i < inventory.m_6643_(); i++)
			{
				if (inventory.m_8020_(i).m_41720_() instanceof GutsuWeaponItem)
					return true;
			}
		}

		return false;
	}

	/**
	 * The nearby unarmed crew, nearest first; non-players also need an empty main hand.
	 */
	private static List<LivingEntity> crew(LivingEntity entity)
	{
		// The base radius of 10 goes through SizeRule.reach, so the real search radius can differ
		// from RADIUS.
		double radius = SizeRule.reach(entity, INSTANCE.get(), RADIUS);
		// The query uses a box inflated by the radius, and the filter then trims it to a true
		// sphere by comparing squared distances. Players qualify with anything in hand, but
		// non-players need an empty main hand.
		List<LivingEntity> found = new ArrayList<>(AbilityContext.fixed(() -> entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(radius), e -> e.m_20280_(entity) <= radius * radius
				&& GutsuHelper.isCrew(entity, e) && !armed(e) && (e instanceof Player || e.m_21205_().m_41619_()))));
		// Sorting by squared distance means that when metal runs short, the nearest allies are
		// armed and the farthest are left out.
		found.sort(Comparator.comparingDouble(e -> e.m_20280_(entity)));
		return found;
	}

	private void arm(LivingEntity entity)
	{
		// Nothing happens on the client or if the user has died before the gesture reached its
		// cast tick.
		if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_())
			return;

		// The metal and the chosen weapon are read once, before the loop, so every ally armed in
		// one cast gets the same metal and the same weapon kind.
		GutsuMetal metal = GutsuHelper.metal(entity);
		GutsuWeapon weapon = ForgeAbility.chosen(entity);
		int armed = 0;

		for (LivingEntity crew : crew(entity))
		{
			// Each ally is paid for separately. The first time GutsuHelper.spend returns false,
			// the loop stops, and every farther ally is skipped.
			if (!GutsuHelper.spend(entity, COST))
				break;

			// Only a gun is swapped, and only for non-players, who get a blade. Every other choice
			// is forged as chosen.
			GutsuWeapon kind = weapon == GutsuWeapon.GUN && !(crew instanceof Player) ? GutsuWeapon.BLADE : weapon;
			// The weapon is forged with the current game time plus 1800 ticks.
			ForgeAbility.hand(crew, kind.forge(metal, level.m_46467_() + 1800L));
			// The sparks are placed at 60% of the ally's height, roughly chest level.
			GutsuHelper.splash(level, crew.m_20182_().m_82520_(0D, crew.m_20206_() * 0.6D, 0D), metal, 10, 0.25D);
			armed++;
		}

		// When nobody was armed, no sound plays and no cooldown starts, so the ability can be used
		// again at once.
		if (armed == 0)
			return;

		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11671_, SoundSource.PLAYERS, 0.8F, 1.2F);
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
