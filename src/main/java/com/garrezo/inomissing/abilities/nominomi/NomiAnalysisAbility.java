/*
 * Casting first identifies any unidentified SMILE in the wearer's hands, then looks for the first
 * living target in sight within RANGE. When a target is found, the wearer is sent the reading
 * built by lines, two particle effects are shown and study records the target in the wearer's
 * knowledge ability. With no target and no SMILE, the wearer is told nothing is in sight and a
 * short cooldown of 10 starts; every other cast plays a sound and starts the full COOLDOWN.
 * fruitId and fruit both check SMILE data before the Devil Fruit capability, and study and teaches
 * use the same entity type key and fruitId, so what teaches reports as learnable matches what
 * study learns.
 */
package com.garrezo.inomissing.abilities.nominomi;

import com.garrezo.akumalib.api.races.AkumaTraits;
import com.garrezo.akumalib.api.smile.SmileData;
import com.garrezo.akumalib.api.smile.Smiles;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.enums.FruitType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/**
 * Nominomi — Analysis: in a heartbeat the wearer reads a living
 * thing — its health and armour, its Devil Fruit, its grafted traits, and where
 * it is weak. A held SMILE is identified at the same moment. Whatever kind this
 * creature is, and whatever fruit it bears, grows the Nominomi's knowledge.
 */
public class NomiAnalysisAbility extends GestureCastAbility {

	/** How far ahead Analysis reads. */
	public static final float RANGE = 20F;
	/**
	 * Used only when the cast found a target or a SMILE; a cast that finds neither uses 10
	 * instead. The advanced tooltip shows this value.
	 */
	private static final float COOLDOWN = 60F;
	private static final int POSE_TICKS = 16;
	/**
	 * Passed to the superclass together with POSE_TICKS, and shown in the tooltip as the charge
	 * time.
	 */
	public static final int KEY_TICK = 6;

	/**
	 * Each key is registered once, at class load, through line; the %s slots are filled in order
	 * by the arguments passed with the key in lines and fruit.
	 */
	private static final String HEADER = line("header", "Analysis of %s");
	private static final String HEALTH = line("health", "Health: %s / %s, armour %s");
	private static final String FRUIT = line("fruit", "Fruit: %s (%s)");
	private static final String SMILE_SUCCESS = line("smile", "Fruit: SMILE of %s");
	private static final String SMILE_FAILED = line("smile_failed", "Fruit: failed SMILE of %s");
	private static final String NO_FRUIT = line("no_fruit", "Fruit: none");
	private static final String WEAK = line("weak", "Weak to: %s");
	private static final String NOT_WEAK = line("not_weak", "Weak to: nothing in particular");
	private static final String LEARNT = line("learnt", "Something new understood (+%s knowledge)");
	private static final String TRAITS = line("traits", "Grafted traits: %s");
	/**
	 * Takes three values in order: the joined trait names, the excess count and
	 * AkumaTraits.stable().
	 */
	private static final String UNSTABLE = line("unstable", "Grafted traits: %s, unstable (%s over %s)");

	/**
	 * Weakness labels, listed in the order weaknesses tests for them.
	 */
	private static final String SEA = line("weak.sea", "sea water and Seastone");
	private static final String HAKI = line("weak.haki", "Haki (a Logia)");
	private static final String SMITE = line("weak.smite", "Smite and healing potions (undead)");
	private static final String ARTHROPODS = line("weak.arthropods", "Bane of Arthropods");
	private static final String WATER = line("weak.water", "water");

	/**
	 * The description and the icon are registered under the "inomissing" namespace, and the
	 * advanced tooltip adds cooldown, charge and source lines.
	 */
	public static final RegistryObject<AbilityCore<NomiAnalysisAbility>> INSTANCE = MissingRegistry.registerAbility("nomi_analysis", "Analysis", (abilityId,
			name) -> {
		Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId, ImmutablePair.of(
				"The user looks at a creature and understands it at once, its health, armour, Devil Fruit, grafted traits and weaknesses. A SMILE held in "
						+ "hand is identified at the same time. A new kind of creature and a new Devil Fruit teach them.",
				null));
		return new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, NomiAnalysisAbility::new)
				.addDescriptionLine(description)
				.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(KEY_TICK),
						AkumaSourceTooltip.iconless())
				.setIcon(new ResourceLocation("inomissing", "textures/abilities/nomi_analysis.png"))
				.build("inomissing");
	});

	public NomiAnalysisAbility(AbilityCore<NomiAnalysisAbility> core) {
		super(core, MissingAnimations.NOMI_ANALYSIS, POSE_TICKS, KEY_TICK);
		// The animation and cast components come from GestureCastAbility and must be added here to
		// take part in the ability.
		this.addComponents(this.animationComponent, this.castComponent);
	}

	/**
	 * Prefixes every id with "message.nomi.analysis." and stores whatever string the registry
	 * returns as the key.
	 */
	private static String line(String id, String english) {
		return MissingRegistry.registerAbilityName("message.nomi.analysis." + id, english);
	}

	@Override
	protected void cast(LivingEntity wearer, IAbility ability) {
		// When this check holds the cast stops at once: no SMILE is identified, no cooldown starts
		// and no sound plays.
		if (wearer.m_9236_().m_5776_())
			return;

		// Runs before targeting, so a held SMILE is identified even when nothing is in sight.
		boolean foundSmile = identifyHeld(wearer);

		LivingEntity target = AkumaTargeting.firstInSight(wearer, RANGE);
		// Three outcomes: no target and no SMILE sends a message and starts the 10 cooldown, then
		// returns; no target but a SMILE falls through to the sound and full cooldown; a target
		// gets the full reading.
		if (target == null) {
			if (!foundSmile) {
				NomiHelper.tell(wearer, NomiHelper.NOTHING_IN_SIGHT, true);
				this.cooldownComponent.startCooldown(wearer, 10F);
				return;
			}
		} else {
			// Reading lines go out with false, while the nothing-in-sight and knowledge messages
			// pass true.
			for (Component line : lines(target))
				NomiHelper.tell(wearer, line, false);
			// White glint at 1.15 times the wearer's height above its position; light blue ring at
			// half the target's height.
			NomiParticles.glint(wearer, INSTANCE.get(), wearer.m_20182_().m_82520_(0D, wearer.m_20206_() * 1.15D, 0D), 0xFFFFFF, 0.55F);
			NomiParticles.ring(wearer, INSTANCE.get(), target.m_20182_().m_82520_(0D, target.m_20206_() * 0.5D, 0D), 0x9CD8FF, 1.6F, 6);
			// Called after the reading lines, so any knowledge message follows them.
			study(wearer, target);
		}

		// Shared by the target path and the SMILE-only path.
		wearer.m_9236_().m_5594_(null, wearer.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 0.8F, 1.6F);
		this.cooldownComponent.startCooldown(wearer, COOLDOWN);
	}

	/** Seeing a kind of creature for the first time (and a fruit too). */
	public static void study(LivingEntity wearer, LivingEntity target) {
		NomiKnowledgeAbility knowledge = NomiHelper.knowledge(wearer);
		ResourceLocation type = ForgeRegistries.ENTITY_TYPES.getKey(target.m_6095_());
		// Nothing is learned when the wearer has no knowledge ability or the target's type has no
		// registry key.
		if (knowledge == null || type == null)
			return;
		// gain adds the two learn results; if the type learn returns 3 and the fruit learn returns
		// 0, gain is 3 and the message is sent, while 0 from both sends nothing.
		float gain = knowledge.learn(wearer, NomiKnowledgeAbility.Study.ANALYSED, type);
		ResourceLocation fruit = fruitId(target);
		gain += fruit == null ? 0F : knowledge.learn(wearer, NomiKnowledgeAbility.Study.FRUIT, fruit);
		if (gain > 0F) {
			NomiHelper.tell(wearer, Component.m_237110_(LEARNT, NomiHelper.whole(gain)).m_130940_(ChatFormatting.LIGHT_PURPLE), true);
		}
	}

	/** Whether Analysing this target would teach anything new to this wearer. */
	public static boolean teaches(LivingEntity wearer, LivingEntity target) {
		NomiKnowledgeAbility knowledge = NomiHelper.knowledge(wearer);
		ResourceLocation type = ForgeRegistries.ENTITY_TYPES.getKey(target.m_6095_());
		// Applies the same checks as study, without learning anything; true if either the type or
		// the fruit would teach.
		ResourceLocation fruit = fruitId(target);
		return knowledge != null && type != null
				&& (knowledge.teaches(NomiKnowledgeAbility.Study.ANALYSED, type) || (fruit != null && knowledge.teaches(NomiKnowledgeAbility.Study.FRUIT, fruit)));
	}

	/** Identifies any unidentified SMILE held in either hand; true if one was found. */
	static boolean identifyHeld(LivingEntity wearer) {
		boolean foundSmile = false;
		// Both hands are checked, so two unidentified SMILEs are both identified and two messages
		// are sent.
		for (InteractionHand hand : InteractionHand.values()) {
			ItemStack held = wearer.m_21120_(hand);
			Optional<ResourceLocation> zoan = Smiles.zoanOf(held);
			if (zoan.isPresent() && !Smiles.isIdentified(held)) {
				Smiles.identify(held);
				// When this lookup gives null, the message shows the zoan id as plain text.
				var item = ForgeRegistries.ITEMS.getValue(zoan.get());
				NomiHelper.tell(wearer, Component.m_237110_(NomiHelper.SMILE_IDENTIFIED,
						item == null ? Component.m_237113_(zoan.get().toString()) : item.m_41466_()).m_130940_(ChatFormatting.LIGHT_PURPLE), false);
				foundSmile = true;
			}
		}
		return foundSmile;
	}

	// --- reading ------------------------------------------------------------

	/** The whole reading: header, health, fruit, grafted traits if any, and weaknesses. */
	public static List<Component> lines(LivingEntity target) {
		List<Component> lines = new ArrayList<>();
		lines.add(Component.m_237110_(HEADER, target.m_5446_()).m_130940_(ChatFormatting.LIGHT_PURPLE));

		// Reads 0 when the target's attribute map lacks this attribute, rather than reading an
		// attribute it does not have.
		double armour = target.m_21204_().m_22171_(Attributes.f_22284_) ? target.m_21133_(Attributes.f_22284_) : 0D;
		lines.add(Component.m_237110_(HEALTH, NomiHelper.whole(target.m_21223_()), NomiHelper.whole(target.m_21233_()), NomiHelper.whole((float) armour))
				.m_130940_(ChatFormatting.GRAY));

		lines.add(fruit(target).m_130940_(ChatFormatting.GRAY));

		List<ResourceLocation> traits = AkumaTraits.of(target);
		if (!traits.isEmpty()) {
			// The first name is preceded by an empty component and each later one by ", ", so
			// traits a, b, c read "a, b, c".
			MutableComponent names = Component.m_237119_();
			for (int i = 0; i < traits.size(); i++) {
				names.m_7220_(i == 0 ? Component.m_237119_() : Component.m_237113_(", ")).m_7220_(LineageTraitAbility.name(traits.get(i)));
			}
			// A positive excess switches to the unstable line in red; an excess of 2 with a stable
			// value of 3 reads "(2 over 3)".
			int excess = AkumaTraits.excess(target);
			MutableComponent traitLine = excess > 0
					? Component.m_237110_(UNSTABLE, names, excess, AkumaTraits.stable())
					: Component.m_237110_(TRAITS, names);
			lines.add(traitLine.m_130940_(excess > 0 ? ChatFormatting.RED : ChatFormatting.GRAY));
		}

		List<Component> weaknesses = weaknesses(target);
		if (weaknesses.isEmpty()) {
			lines.add(Component.m_237115_(NOT_WEAK).m_130940_(ChatFormatting.GRAY));
		} else {
			MutableComponent list = Component.m_237119_();
			for (int i = 0; i < weaknesses.size(); i++) {
				list.m_7220_(i == 0 ? Component.m_237119_() : Component.m_237113_(", ")).m_7220_(weaknesses.get(i));
			}
			lines.add(Component.m_237110_(WEAK, list).m_130940_(ChatFormatting.GRAY));
		}
		return lines;
	}

	/** The Devil Fruit a being bears; a SMILE wearer counts as bearing its zoan. */
	@Nullable
	static ResourceLocation fruitId(LivingEntity target) {
		// SMILE data wins over the Devil Fruit capability, so a SMILE wearer counts as bearing its
		// zoan.
		java.util.Optional<SmileData> smile = Smiles.of(target);
		if (smile.isPresent())
			return smile.get().zoan();
		// Null when there is no capability, or when the item is not an AkumaNoMiItem or is the
		// excluded item.
		var fruit = DevilFruitCapability.get(target).map(IDevilFruit::getDevilFruitItem).orElse(null);
		return fruit instanceof AkumaNoMiItem && fruit != Items.f_41852_ ? ForgeRegistries.ITEMS.getKey(fruit) : null;
	}

	private static MutableComponent fruit(LivingEntity target) {
		java.util.Optional<SmileData> smile = Smiles.of(target);
		if (smile.isPresent()) {
			Item item = ForgeRegistries.ITEMS.getValue(smile.get().zoan());
			Component name = item == null ? Component.m_237113_(smile.get().zoan().toString()) : item.m_41466_();
			// The SMILE's success flag chooses between the success and failed labels.
			return Component.m_237110_(smile.get().success() ? SMILE_SUCCESS : SMILE_FAILED, name);
		}
		var fruit = DevilFruitCapability.get(target).map(IDevilFruit::getDevilFruitItem).orElse(null);
		if (fruit instanceof AkumaNoMiItem akuma && fruit != Items.f_41852_) {
			return Component.m_237110_(FRUIT, fruit.m_41466_(), type(akuma.getType()));
		}
		return Component.m_237115_(NO_FRUIT);
	}

	private static String type(FruitType type) {
		// The enum name is lower-cased with underscores as spaces, then its first letter
		// upper-cased, so LOGIA becomes "Logia" and a name like A_B becomes "A b".
		String lower = type.name().toLowerCase().replace('_', ' ');
		return Character.toUpperCase(lower.charAt(0)) + lower.substring(1);
	}

	/** The things that actually hurt it. */
	static List<Component> weaknesses(LivingEntity target) {
		List<Component> weak = new ArrayList<>();
		// Sea water and Seastone are added whenever the capability reports any fruit, whatever the
		// item's class; Haki is added only for an AkumaNoMiItem of type LOGIA. SMILE data is not
		// consulted here.
		if (DevilFruitCapability.get(target).map(IDevilFruit::hasAnyDevilFruit).orElse(false)) {
			weak.add(Component.m_237115_(SEA));
			var fruit = DevilFruitCapability.get(target).map(IDevilFruit::getDevilFruitItem).orElse(null);
			if (fruit instanceof AkumaNoMiItem akuma && akuma.getType() == FruitType.LOGIA) {
				weak.add(Component.m_237115_(HAKI));
			}
		}
		// The mob type checks are independent and each adds its label at most once, in this fixed
		// order.
		if (target.m_6336_() == MobType.f_21641_)
			weak.add(Component.m_237115_(SMITE));
		if (target.m_6336_() == MobType.f_21642_)
			weak.add(Component.m_237115_(ARTHROPODS));
		// This check does not depend on the fruit checks, so one target can list both sea water
		// and water.
		if (target.m_6126_())
			weak.add(Component.m_237115_(WATER));
		return weak;
	}
}
