/*
 * Builds and strips "garb" outfits: full armour sets whose stacks carry a compound under KEY
 * recording outfit, maker, wearer and seed, plus, for mobs, the piece the garb displaced. A seed
 * is found and spent first, then dress fills the four SLOTS and tags each piece; worn later
 * confirms that all four slots carry one outfit naming the entity as wearer. turnBack is the
 * single removal path behind undo and take; it clears garb from equipment, the player's inventory,
 * the cursor and curios, and yields the seed it was made from. holds decides whether a maker still
 * sustains garb, checking presence, life, fruit, blocking effects and a disabled ability.
 */
package com.garrezo.inomissing.abilities.fukufuku;

import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.util.Awakened;

import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DisableComponent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public final class FukuGarb {
	public static final String KEY = "FukuGarb";
	/**
	 * Item tag whose members findSeed accepts as seeds.
	 */
	public static final TagKey<Item> SEEDS = TagKey
			.m_203882_(Registries.f_256913_, new ResourceLocation("inomissing", "fuku_seeds"));
	/**
	 * Index order matters: dress pairs each index with the same position in outfit pieces and in
	 * the armour tables below.
	 */
	public static final EquipmentSlot[] SLOTS = { EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET };
	/**
	 * Armour points per slot for an awakened maker, in SLOTS order.
	 */
	private static final int[] AWAKENED_ARMOUR = { 2, 6, 5, 2 };
	private static final int[] AWAKENED_SAMURAI = { 3, 8, 6, 3 };
	/**
	 * Sums of the tables above: 2+6+5+2 = 15 and 3+8+6+3 = 20.
	 */
	public static final int AWAKENED_TOTAL = 15;
	public static final int AWAKENED_SAMURAI_TOTAL = 20;
	/**
	 * Read once at class load; when false, curios lookups yield an empty stack instead of calling
	 * FukuCurios.
	 */
	private static final boolean CURIOS = ModList.get().isLoaded("curios");

	private FukuGarb() {
	}

	public static boolean hasFruit(LivingEntity entity) {
		return AkumaDevilFruits.hasFruit(entity, MissingItems.FUKU_FUKU_NO_MI.getId());
	}

	/**
	 * A stack counts as garb only if its tag holds a compound (tag type 10) under KEY.
	 */
	public static boolean isGarb(ItemStack stack) {
		return !stack.m_41619_() && stack.m_41782_() && stack.m_41783_().m_128425_(KEY, 10);
	}

	@Nullable
	public static FukuOutfit outfitOf(ItemStack stack) {
		return isGarb(stack) ? FukuOutfit.byId(stack.m_41783_().m_128469_(KEY).m_128461_("Outfit")) : null;
	}

	@Nullable
	public static UUID makerOf(ItemStack stack) {
		CompoundTag garbTag = isGarb(stack) ? stack.m_41783_().m_128469_(KEY) : null;
		return garbTag != null && garbTag.m_128403_("Maker") ? garbTag.m_128342_("Maker") : null;
	}

	/**
	 * Callers must pass garb; an id that resolves to no registered item maps to the same sentinel
	 * item spendSeed returns when awakened.
	 */
	private static Item seedOf(ItemStack stack) {
		Item item = ForgeRegistries.ITEMS
				.getValue(new ResourceLocation(stack.m_41783_().m_128469_(KEY).m_128461_("Seed")));
		return item == null ? Items.f_41852_ : item;
	}

	/**
	 * Returns null as soon as any slot is not garb, carries a different outfit than earlier slots,
	 * or names another wearer or none; with four matching pieces the shared outfit comes back.
	 */
	@Nullable
	public static FukuOutfit worn(LivingEntity entity) {
		FukuOutfit current = null;
		for (EquipmentSlot slot : SLOTS) {
			ItemStack stack = entity.m_6844_(slot);
			FukuOutfit outfit = outfitOf(stack);
			if (outfit == null || current != null && outfit != current) {
				return null;
			}
			CompoundTag garbTag = stack.m_41783_().m_128469_(KEY);
			if (!garbTag.m_128403_("Wearer") || !garbTag.m_128342_("Wearer").equals(entity.m_20148_())) {
				return null;
			}
			current = outfit;
		}
		return current;
	}

	public static ItemStack curiosPiece(LivingEntity entity) {
		return CURIOS ? FukuCurios.find(entity) : ItemStack.f_41583_;
	}

	/**
	 * Returns the live inventory stack, the first match in slot order, so spendSeed shrinks the
	 * real seed in place.
	 */
	public static ItemStack findSeed(LivingEntity entity) {
		if (entity instanceof Player player) {
			Inventory inv = player.m_150109_();
			for (int i = 0; i < inv.m_6643_(); i++) {
				ItemStack stack = inv.m_8020_(i);
				if (stack.m_204117_(SEEDS)) {
					return stack;
				}
			}
			return ItemStack.f_41583_;
		}
		// Non-player makers always have a seed available
		return new ItemStack(Items.f_41896_);
	}

	/**
	 * Awakened entities need no seed, so the inventory is not searched for them.
	 */
	public static boolean hasSeed(LivingEntity entity) {
		return Awakened.isAwakened(entity) || !findSeed(entity).m_41619_();
	}

	/**
	 * Returns the seed's item before shrinking, so the caller can record it even when the stack
	 * drops to nothing.
	 */
	public static Item spendSeed(LivingEntity entity) {
		if (Awakened.isAwakened(entity)) {
			return Items.f_41852_;
		}
		ItemStack seed = findSeed(entity);
		Item item = seed.m_41720_();
		seed.m_41774_(1);
		return item;
	}

	/**
	 * Enemies, the maker itself and non-living targets are refused; of the rest, only players and
	 * mobs can qualify.
	 */
	public static boolean canDress(LivingEntity maker, LivingEntity target) {
		if (target == maker || !target.m_6084_() || AkumaTargeting.isEnemy(maker, target)) {
			return false;
		}
		if (target instanceof Player player) {
			return !player.m_5833_() && player.m_6144_();
		}
		if (!(target instanceof Mob)) {
			return false;
		}
		// Mobs qualify only when every armour slot is empty or already garb, so at most one
		// original piece is nested per slot.
		for (EquipmentSlot slot : SLOTS) {
			ItemStack s = target.m_6844_(slot);
			if (!s.m_41619_() && !isGarb(s)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks none of canDress, hasRoom or hasSeed itself. Each pass clears the slot, returns or
	 * nests the old piece, tags the fresh outfit piece and equips it.
	 */
	public static void dress(LivingEntity wearer, LivingEntity maker, FukuOutfit outfit, Item seed) {
		ItemStack[] set = outfit.pieces();
		boolean buff = Awakened.isAwakened(maker);
		ResourceLocation seedId = ForgeRegistries.ITEMS.getKey(seed);
		for (int i = 0; i < SLOTS.length; i++) {
			ItemStack old = wearer.m_6844_(SLOTS[i]);
			CompoundTag garb = new CompoundTag();
			// Players get their displaced piece back in the inventory or dropped; mobs keep it
			// nested under "Own" for turnBack.
			if (!old.m_41619_()) {
				wearer.m_8061_(SLOTS[i], ItemStack.f_41583_);
				if (wearer instanceof Player) {
					handBack(wearer, old);
				} else {
					// Mobs keep their original piece inside the garb so it can be restored later
					garb.m_128365_("Own", old.m_41739_(new CompoundTag()));
				}
			}
			garb.m_128359_("Outfit", outfit.id());
			garb.m_128362_("Maker", maker.m_20148_());
			garb.m_128362_("Wearer", wearer.m_20148_());
			garb.m_128359_("Seed", seedId == null ? "" : seedId.toString());
			set[i].m_41784_().m_128365_(KEY, garb);
			set[i].m_41783_().m_128379_("Unbreakable", true);
			if (buff) {
				// With an awakened maker, a samurai chest (i = 1) gets 8 points and any other
				// outfit's chest gets 6.
				int points = (outfit == FukuOutfit.SAMURAI ? AWAKENED_SAMURAI : AWAKENED_ARMOUR)[i];
				// The modifier UUID is derived from the slot index, so the same slot always gets
				// the same id across dressings.
				set[i].m_41643_(Attributes.f_22284_, new AttributeModifier(UUID.nameUUIDFromBytes(("fuku_garb_" + i).getBytes()),
						"Fuku Fuku", points, AttributeModifier.Operation.ADDITION), SLOTS[i]);
			}
			wearer.m_8061_(SLOTS[i], set[i]);
		}
		puff(wearer);
		// Called only after all four slots are equipped, once per dress.
		FukuOutfitEvents.loseThem(wearer);
	}

	/**
	 * Players get the stack added to the inventory and dropped if that fails; other entities drop
	 * it.
	 */
	private static void handBack(LivingEntity entity, ItemStack stack) {
		if (stack.m_41619_()) {
			return;
		}
		if (entity instanceof Player player) {
			if (!player.m_150109_().m_36054_(stack)) {
				player.m_36176_(stack, false);
			}
		} else {
			entity.m_19983_(stack);
		}
	}

	/**
	 * True when any garb was found, whether or not a seed came back.
	 */
	public static boolean undo(LivingEntity entity) {
		return turnBack(entity, true) != null;
	}

	/**
	 * Strips without restoring the seed: null when no garb was found, otherwise the seed for the
	 * caller to pass to give.
	 */
	@Nullable
	public static Item take(LivingEntity entity) {
		return turnBack(entity, false);
	}

	public static void give(LivingEntity entity, @Nullable Item seed) {
		if (seed != null && seed != Items.f_41852_) {
			handBack(entity, new ItemStack(seed));
		}
	}

	/**
	 * Non-players always have room. A player is refused outright if EnchantmentHelper flags any
	 * non-garb armour piece; otherwise, with 3 such pieces and 2 empty slots in the f_35974_ list,
	 * the answer is false.
	 */
	public static boolean hasRoom(LivingEntity entity) {
		if (entity instanceof Player player) {
			int souls = 0;
			for (EquipmentSlot slot : SLOTS) {
				ItemStack in = entity.m_6844_(slot);
				if (!in.m_41619_() && !isGarb(in)) {
					if (EnchantmentHelper.m_44920_(in)) {
						return false;
					}
					souls++;
				}
			}
			int free = 0;
			for (ItemStack slot : player.m_150109_().f_35974_) {
				if (slot.m_41619_()) {
					free++;
				}
			}
			return free >= souls;
		}
		return true;
	}

	/**
	 * Scans every equipment slot, not just SLOTS, for garb naming this entity as its wearer.
	 */
	private static boolean isWearer(LivingEntity entity) {
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			ItemStack stack = entity.m_6844_(slot);
			if (isGarb(stack) && stack.m_41783_().m_128469_(KEY).m_128403_("Wearer")
					&& entity.m_20148_().equals(stack.m_41783_().m_128469_(KEY).m_128342_("Wearer"))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Walks the blade's "Items" list from the end so removing an entry never shifts entries not
	 * yet visited; garb entries are dropped, nested blades are handed back through FukuBlade.back
	 * before removal.
	 */
	public static void sweep(Player player, ItemStack blade) {
		CompoundTag tag = blade.m_41783_();
		if (tag == null || !tag.m_128425_("Items", 9)) {
			return;
		}
		ListTag list = tag.m_128437_("Items", 10);
		for (int i = list.size() - 1; i >= 0; i--) {
			ItemStack in = ItemStack.m_41712_(list.m_128728_(i));
			if (isGarb(in)) {
				list.remove(i);
			} else if (FukuBlade.isBlade(in)) {
				FukuBlade.back(player, in);
				list.remove(i);
			}
		}
	}

	/**
	 * Players always count as wearers; other entities only if some equipped garb names them, and
	 * only wearers get their nested "Own" pieces back.
	 */
	@Nullable
	private static Item turnBack(LivingEntity entity, boolean restore) {
		// Computed before the loop, because the loop removes the garb that isWearer reads.
		boolean wearer = entity instanceof Player || isWearer(entity);
		Item seed = null;
		boolean found = false;
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			ItemStack stack = entity.m_6844_(slot);
			if (isGarb(stack)) {
				// The seed comes from the first garb found; later pieces do not override it.
				seed = seed == null ? seedOf(stack) : seed;
				CompoundTag garbTag = stack.m_41783_().m_128469_(KEY);
				entity.m_8061_(slot, wearer && garbTag.m_128425_("Own", 10) ? ItemStack.m_41712_(garbTag.m_128469_("Own")) : ItemStack.f_41583_);
				found = true;
			}
		}
		if (entity instanceof Player player) {
			Inventory inv = player.m_150109_();
			for (int i = 0; i < inv.m_6643_(); i++) {
				ItemStack stack = inv.m_8020_(i);
				if (isGarb(stack)) {
					seed = seed == null ? seedOf(stack) : seed;
					inv.m_6836_(i, ItemStack.f_41583_);
					found = true;
				}
			}
			// Garb held on the cursor is cleared too, so none escapes through an open menu.
			ItemStack cursor = player.f_36096_.m_142621_();
			if (isGarb(cursor)) {
				seed = seed == null ? seedOf(cursor) : seed;
				player.f_36096_.m_142503_(ItemStack.f_41583_);
				found = true;
			}
		}
		// strip both finds and removes the curios piece, so the curios garb counts as found only
		// when the returned stack is non-empty.
		ItemStack curio = CURIOS ? FukuCurios.strip(entity) : ItemStack.f_41583_;
		if (!curio.m_41619_()) {
			seed = seed == null ? seedOf(curio) : seed;
			found = true;
		}
		if (!found) {
			return null;
		}
		// Non-wearers lose the garb, but no seed is handed back or dropped; the sentinel still
		// signals that garb was found.
		if (!wearer) {
			return Items.f_41852_;
		}
		// Living entities get the seed back directly; dead ones keep it only with keepInventory, otherwise it drops
		if (restore && seed != null && seed != Items.f_41852_ && entity.m_6084_()) {
			handBack(entity, new ItemStack(seed));
		} else if (restore && seed != null && seed != Items.f_41852_
				&& (!(entity instanceof Player player)
						|| (!player.m_9236_().m_46469_().m_46207_(GameRules.f_46133_) || !player.m_150109_().m_36054_(new ItemStack(seed))))) {
			entity.m_19983_(new ItemStack(seed));
		}
		// Plays the effect on every removal that found garb, including dead entities.
		puff(entity);
		return seed == null ? Items.f_41852_ : seed;
	}

	/**
	 * Client side does nothing; on the server, 26 particles spread over half the width and 0.35 of
	 * the height, centred at mid-height.
	 */
	public static void puff(LivingEntity entity) {
		if (!(entity.m_9236_() instanceof ServerLevel server)) {
			return;
		}
		server.m_8767_(ParticleTypes.f_123796_, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_(), 26,
				entity.m_20205_() * 0.5, entity.m_20206_() * 0.35, entity.m_20205_() * 0.5, 0.02);
		server.m_5594_(null, entity.m_20183_(), SoundEvents.f_12052_, SoundSource.PLAYERS, 0.8F, 1.3F);
	}

	/**
	 * Burst of 60 particles within the given radius on each axis.
	 */
	public static void puffAt(ServerLevel level, Vec3 pos, double radius) {
		level.m_8767_(ParticleTypes.f_123796_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 60, radius, radius, radius, 0.02);
		level.m_5594_(null, BlockPos.m_274446_(pos), SoundEvents.f_12052_, SoundSource.PLAYERS, 1.0F, 1.0F);
	}

	/**
	 * Any one of these effects on the maker makes holds return false.
	 */
	private static Set<MobEffect> cuttingEffects() {
		return Set.of(ModEffects.UNCONSCIOUS.get(), ModEffects.WATER_WEAKNESS.get(), ModEffects.KAIROSEKI_WEAKNESS.get(),
				ModEffects.HANDCUFFED_KAIROSEKI.get());
	}

	public static boolean makerHolds(ServerLevel level, ItemStack blade) {
		return holds(level, makerOf(blade));
	}

	/**
	 * A missing id gives false; a player in the middle of a dimension change gives true before any
	 * other check.
	 */
	public static boolean holds(ServerLevel level, @Nullable UUID makerId) {
		if (makerId == null) {
			return false;
		}
		// The server's player list is searched first; the level's own entity lookup covers
		// non-player makers.
		Entity maker = level.m_7654_().m_6846_().m_11259_(makerId);
		if (maker == null) {
			maker = level.m_8791_(makerId);
		}
		// A maker switching dimensions still holds the garb
		if (maker instanceof ServerPlayer serverPlayer && serverPlayer.m_146911_() == Entity.RemovalReason.CHANGED_DIMENSION) {
			return true;
		}
		if (!(maker instanceof LivingEntity living) || !living.m_6084_() || !hasFruit(living)) {
			return false;
		}
		for (MobEffect effect : cuttingEffects()) {
			if (living.m_21023_(effect)) {
				return false;
			}
		}
		// True unless an equipped or passive DoronAbility instance reports itself disabled; a
		// maker without the capability still holds.
		return !AbilityCapability.get(living).map(props -> props
				.getEquippedAndPassiveAbilities(a -> a.getCore() == DoronAbility.INSTANCE.get())).map(set -> set.stream().anyMatch(FukuGarb::disabled)).orElse(false);
	}

	/**
	 * An ability without a disable component counts as enabled.
	 */
	private static boolean disabled(IAbility ability) {
		return ability.getComponent(ModAbilityComponents.DISABLE.get()).map(DisableComponent::isDisabled).orElse(false);
	}
}
