/*
 * Turns a gesture cast into a forged weapon in the user's hand. The cast runs draw. Draw reads the
 * user's metal from their Furnace and spends COST of it. It then builds a stack of the current
 * shape with an expiry tick, places it with hand, plays a molten splash and a hiss, and only then
 * starts the cooldown. The shape lives in an AltModeComponent whose change event keeps the shown
 * name and icon in step. Other code can read the shape an entity has equipped through chosen.
 */
package com.garrezo.inomissing.abilities.gutsugutsu;

import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.UseAbilityWrapperGoal;

/**
 * Draws a weapon of the chosen shape out of the user's body, forged from the
 * best metal in their furnace.
 */
public class ForgeAbility extends GestureCastAbility {
	/**
	 * Metal taken from the Furnace per cast; it also appears, rounded, in the not-enough-metal
	 * message and the cost tooltip.
	 */
	public static final float COST = 3F;
	/**
	 * In ticks: 200 is 10 seconds at 20 ticks a second.
	 */
	private static final float COOLDOWN = 200F;
	public static final int KEY_TICK = 5;
	private static final int POSE_TICKS = 10;

	/**
	 * The four shape lines follow the two general ones, at indices 2 to 5. appendDescription picks
	 * one as 2 + ordinal, so their order has to match the order of the GutsuWeapon constants.
	 */
	public static final RegistryObject<AbilityCore<ForgeAbility>> INSTANCE = MissingRegistry.registerAbility("forge", "Forge",
			(id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ForgeAbility::new)
					.addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
							Pair.of("The user pulls a glowing weapon out of their body.", null),
							Pair.of("Forged weapons are made of the best metal in the furnace. They set what they strike on fire, "
									+ "and melt after 90 seconds or when dropped. Arm the Crew hands out the weapon chosen here.", null),
							Pair.of("The weapon is a blade.", null),
							Pair.of("The weapon is a heavy maul.", null),
							Pair.of("The weapon is a spear.", null),
							Pair.of("The weapon is a gun that fires molten metal.", null)))
					.setIcon(new ResourceLocation("inomissing", "textures/abilities/forge.png"))
					.addGoalWrapper(UseAbilityWrapperGoal::new)
					.build("inomissing"));

	private final AltModeComponent<GutsuWeapon> shape = new AltModeComponent<>(this, GutsuWeapon.class, GutsuWeapon.BLADE)
			.addChangeModeEvent((e, a, mode) -> {
				GutsuWeapon weapon = (GutsuWeapon) mode;
				setDisplayName(weapon.displayName);
				setDisplayIcon(weapon.icon);
				return true;
			});

	public ForgeAbility(AbilityCore<ForgeAbility> core) {
		super(core, MissingAnimations.GUTSU_FORGE, POSE_TICKS, KEY_TICK);
		this.addComponents(this.animationComponent, this.castComponent, this.shape);

		// Matches the component's starting mode, BLADE, so a fresh ability shows the blade before
		// any mode change.
		this.setDisplayName(GutsuWeapon.BLADE.displayName);
		this.setDisplayIcon(GutsuWeapon.BLADE.icon);
		// Fails only on the server, for a non-player whose main hand is full, because hand gives
		// such a user nothing. Players pass, since their weapon can go into the inventory.
		this.addCanUseCheck((e, a) -> !e.m_9236_().m_5776_() && !(e instanceof Player) && !e.m_21205_().m_41619_()
				? Result.fail(Component.m_237115_("ability.inomissing.needs_empty_hand"))
				: Result.success());
	}

	@Override
	protected void cast(LivingEntity entity, IAbility ability) {
		draw(entity);
	}

	public GutsuWeapon weapon() {
		return (GutsuWeapon) this.shape.getCurrentMode();
	}

	/** The weapon shape this user has chosen, or a blade if they have no Forge ability equipped. */
	static GutsuWeapon chosen(LivingEntity entity) {
		IAbilityData data = AbilityCapability.get(entity).orElse(null);
		ForgeAbility ability = data == null ? null : (ForgeAbility) data.getEquippedAbility(INSTANCE.get());
		return ability == null ? GutsuWeapon.BLADE : ability.weapon();
	}

	/** Puts the stack in an empty main hand, or otherwise into a player's inventory. */
	static void hand(LivingEntity entity, ItemStack stack) {
		if (entity.m_21205_().m_41619_()) {
			entity.m_21008_(InteractionHand.MAIN_HAND, stack);
			// A drop chance of 0 keeps a mob from dropping the forged weapon when it dies.
			if (entity instanceof Mob mob)
				mob.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
		}
		else if (entity instanceof Player player)
			player.m_150109_().m_150079_(stack);
	}

	private void draw(LivingEntity entity) {
		if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_())
			return;

		// Read before spending, because a Furnace whose value falls to 0 resets its best metal,
		// which would make the weapon iron.
		GutsuMetal metal = GutsuHelper.metal(entity);
		// If the spend fails, draw returns before the weapon, effects and cooldown.
		if (!GutsuHelper.spend(entity, COST)) {
			WyHelper.sendMessage(entity, Component.m_237110_("ability.inomissing.needs_metal", Math.round(COST)));
			return;
		}

		// The weapon expires 1800 ticks from now, the 90 seconds the description promises.
		hand(entity, this.weapon().forge(metal, level.m_46467_() + 1800L));

		// molten splash and hiss in front of the user
		Vec3 at = entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.55, 0).m_82549_(entity.m_20154_().m_82542_(1, 0, 1).m_82490_(0.4));
		// The point is 55% up the body and 0.4 blocks ahead along the look vector, with its
		// vertical part zeroed but not renormalised. Looking 60 degrees up therefore puts it only
		// 0.2 blocks ahead.
		GutsuHelper.splash(level, at, metal, 14, 0.2);
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11671_, SoundSource.PLAYERS, 0.6F, 1.4F);
		GutsuHelper.hiss(level, at, 0.6F);

		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}

	public void appendDescription(Player player, AbilityTooltip tooltip) {
		ModeTooltips.pages(this, player, tooltip, this.shape, weapon -> weapon.displayName,
				weapon -> ModeTooltips.text("inomissing", "forge", 0, 2 + weapon.ordinal(), 1),
				weapon -> new AbilityDescriptionLine.IDescriptionLine[] {
						CooldownComponent.getTooltip(COOLDOWN),
						ChargeComponent.getTooltip(KEY_TICK),
						GutsuHelper.costTooltip(COST) });
	}
}
