// Stand-in for Minecraft's net.minecraft.world.item.ItemStack (plain: an item with its count, damage and NBT; uses go to the item's overrides).
package net.minecraft.world.item;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import java.util.Objects;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack extends net.minecraftforge.common.capabilities.CapabilityProvider<ItemStack> {
    public static final ItemStack f_41583_ = new ItemStack((Item) null);
    @Nullable
    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;
    private boolean emptyCacheFlag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this(item, count, null);
    }

    /**
     * This stub ignores capNBT, whereas Forge keeps it and loads the capabilities' saved data from
     * it.
     */
    public ItemStack(@Nullable ItemLike item, int count, @Nullable CompoundTag capNBT) {
        super(ItemStack.class, true);
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
        if (this.item != null && this.item.isDamageable(this)) {
            this.m_41721_(this.m_41773_());
        }
        this.updateEmptyCacheFlag();
        if (this.item != null) {
            this.gatherCapabilities();
        }
    }

    /**
     * This stub does not read saved ForgeCaps data and does not re-set the damage value, which
     * Forge's constructor does for damageable items.
     */
    private ItemStack(CompoundTag tag) {
        super(ItemStack.class, true);
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("id"));
        this.item = id == null ? null : ForgeRegistries.ITEMS.getValue(id);
        this.count = tag.m_128445_("Count");
        if (tag.m_128425_("tag", 10)) {
            this.tag = tag.m_128469_("tag").m_6426_();
        }
        this.updateEmptyCacheFlag();
        if (this.item != null) {
            this.gatherCapabilities();
        }
    }

    public static ItemStack m_41712_(CompoundTag tag) {
        try {
            return new ItemStack(tag);
        } catch (RuntimeException e) {
            return f_41583_;
        }
    }

    private void updateEmptyCacheFlag() {
        this.emptyCacheFlag = this.m_41619_();
    }

    public boolean m_41619_() {
        return this == f_41583_ || this.item == null || this.item == Items.f_41852_ || this.count <= 0;
    }

    public Item m_41720_() {
        return this.emptyCacheFlag || this.item == null ? Items.f_41852_ : this.item;
    }

    public boolean m_204117_(TagKey<Item> tag) {
        return ForgeRegistries.ITEMS.tags() != null && ForgeRegistries.ITEMS.tags().getTag(tag).contains(this.m_41720_());
    }

    public boolean m_150930_(Item item) {
        return this.m_41720_() == item;
    }

    public int m_41613_() {
        return this.emptyCacheFlag ? 0 : this.count;
    }

    public void m_41764_(int count) {
        this.count = count;
        this.updateEmptyCacheFlag();
    }

    public void m_41769_(int amount) {
        this.m_41764_(this.count + amount);
    }

    public void m_41774_(int amount) {
        this.m_41769_(-amount);
    }

    public ItemStack m_41620_(int amount) {
        int taken = Math.min(amount, this.count);
        ItemStack split = this.m_41777_();
        split.m_41764_(taken);
        this.m_41774_(taken);
        return split;
    }

    public ItemStack m_41777_() {
        if (this.m_41619_()) {
            return f_41583_;
        }
        // This stub carries no capability data over to the copy, while Forge passes the stack's
        // serialized capabilities to the new stack.
        ItemStack copy = new ItemStack(this.m_41720_(), this.count);
        if (this.tag != null) {
            copy.tag = this.tag.m_6426_();
        }
        return copy;
    }

    public ItemStack m_255036_(int count) {
        ItemStack copy = this.m_41777_();
        if (!copy.m_41619_()) {
            copy.m_41764_(count);
        }
        return copy;
    }

    public int m_41741_() {
        return this.m_41720_().getMaxStackSize(this);
    }

    public boolean m_41753_() {
        return this.m_41741_() > 1 && (!this.m_41763_() || !this.m_41768_());
    }

    // ---- tag

    public boolean m_41782_() {
        return !this.emptyCacheFlag && this.tag != null && !this.tag.m_128456_();
    }

    @Nullable
    public CompoundTag m_41783_() {
        return this.tag;
    }

    public CompoundTag m_41784_() {
        if (this.tag == null) {
            this.m_41751_(new CompoundTag());
        }
        return this.tag;
    }

    public void m_41751_(@Nullable CompoundTag tag) {
        this.tag = tag;
        if (this.m_41720_().isDamageable(this)) {
            this.m_41721_(this.m_41773_());
        }
    }

    public CompoundTag m_41698_(String key) {
        if (this.tag != null && this.tag.m_128425_(key, 10)) {
            return this.tag.m_128469_(key);
        }
        CompoundTag sub = new CompoundTag();
        this.m_41700_(key, sub);
        return sub;
    }

    @Nullable
    public CompoundTag m_41737_(String key) {
        return this.tag != null && this.tag.m_128425_(key, 10) ? this.tag.m_128469_(key) : null;
    }

    public void m_41749_(String key) {
        if (this.tag != null && this.tag.m_128441_(key)) {
            this.tag.m_128473_(key);
            if (this.tag.m_128456_()) {
                this.tag = null;
            }
        }
    }

    public void m_41700_(String key, net.minecraft.nbt.Tag value) {
        this.m_41784_().m_128365_(key, value);
    }

    /**
     * This stub writes no ForgeCaps entry, unlike Forge, which saves the stack's non-empty
     * capability data under that key.
     */
    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this.m_41720_());
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        out.m_128344_("Count", (byte) this.count);
        if (this.tag != null) {
            out.m_128365_("tag", this.tag.m_6426_());
        }
        return out;
    }

    // ---- damage

    public boolean m_41763_() {
        if (!this.emptyCacheFlag && this.m_41720_().isDamageable(this)) {
            return this.tag == null || !this.tag.m_128471_("Unbreakable");
        }
        return false;
    }

    public boolean m_41768_() {
        return this.m_41763_() && this.m_41773_() > 0;
    }

    public int m_41773_() {
        return this.tag == null ? 0 : this.tag.m_128451_("Damage");
    }

    public void m_41721_(int damage) {
        this.m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    public int m_41776_() {
        return this.m_41720_().getMaxDamage(this);
    }

    public boolean m_220157_(int amount, RandomSource random, @Nullable net.minecraft.server.level.ServerPlayer player) {
        // This stub never applies Unbreaking and leaves the damage unchanged for zero or negative
        // amounts, while Minecraft rolls Unbreaking for positive amounts and still adds a negative
        // amount, lowering the damage.
        if (!this.m_41763_() || amount <= 0) {
            return false;
        }
        int damage = this.m_41773_() + amount;
        this.m_41721_(damage);
        return damage >= this.m_41776_();
    }

    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (!entity.m_9236_().m_5776_() && (!(entity instanceof Player player) || !player.m_150110_().f_35937_)) {
            if (this.m_41763_()) {
                // Here the amount goes straight to the damage step, without Forge's per-item
                // damageItem hook; no player is passed on and no broken-item statistic is given.
                if (this.m_220157_(amount, entity.m_217043_(), null)) {
                    onBroken.accept(entity);
                    this.m_41774_(1);
                    this.m_41721_(0);
                }
            }
        }
    }

    // ---- use

    public InteractionResult m_41661_(UseOnContext context) {
        Player player = context.m_43723_();
        // Without build rights the use always passes in this stub; Minecraft still allows it when
        // the stack's CanPlaceOn tag names the clicked block.
        if (player != null && !player.m_150110_().f_35938_) {
            return InteractionResult.PASS;
        }
        Level level = context.m_43725_();
        if (level.m_5776_()) {
            return this.m_41720_().m_6225_(context);
        }
        return this.placeIntoWorld(context, level, player);
    }

    /**
     * Forge's ForgeHooks.onPlaceItemIntoWorld: the blocks the item places are captured, then posted as
     * EntityPlaceEvent; a cancelled placement puts the old blocks back and keeps the item.
     */
    private InteractionResult placeIntoWorld(UseOnContext context, Level level, @Nullable Player player) {
        int size = this.m_41613_();
        CompoundTag tag = this.tag == null ? null : this.tag.m_6426_();
        // This stub turns capture on for every item, buckets included, which Forge leaves out.
        level.captureBlockSnapshots = true;
        ItemStack copy = this.m_41777_();
        InteractionResult result;
        try {
            result = this.m_41720_().m_6225_(context);
        } finally {
            level.captureBlockSnapshots = false;
        }
        if (this.m_41619_() && player != null) {
            net.minecraftforge.event.ForgeEventFactory.onPlayerDestroyItem(player, copy, context.m_43724_());
        }
        java.util.List<net.minecraftforge.common.util.BlockSnapshot> snapshots = new java.util.ArrayList<>(level.capturedBlockSnapshots);
        level.capturedBlockSnapshots.clear();
        if (result.m_19077_() && !snapshots.isEmpty()) {
            int newSize = this.m_41613_();
            CompoundTag newTag = this.tag == null ? null : this.tag.m_6426_();
            this.m_41764_(size);
            this.m_41751_(tag);
            boolean cancelled = false;
            // Each captured block gets its own EntityPlaceEvent in this stub, even when several
            // blocks were placed; Forge posts one EntityMultiPlaceEvent for more than one block.
            for (net.minecraftforge.common.util.BlockSnapshot snapshot : snapshots) {
                net.minecraft.world.level.block.state.BlockState against = level.m_8055_(snapshot.getPos().m_121945_(context.m_43719_().m_122424_()));
                if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.level.BlockEvent.EntityPlaceEvent(snapshot, against, player))) {
                    cancelled = true;
                }
            }
            if (cancelled) {
                result = InteractionResult.FAIL;
                level.restoringBlockSnapshots = true;
                try {
                    for (int i = snapshots.size() - 1; i >= 0; i--) {
                        net.minecraftforge.common.util.BlockSnapshot snapshot = snapshots.get(i);
                        // This stub puts back only the block state, while Forge's snapshot restore
                        // also reloads the saved block-entity data.
                        level.m_7731_(snapshot.getPos(), snapshot.getReplacedBlock(), snapshot.getFlag() | 2);
                    }
                } finally {
                    level.restoringBlockSnapshots = false;
                }
            } else {
                // A kept placement ends here in this stub; Forge then also runs each new block's
                // onPlace and the neighbour updates held back during capture, and counts the item
                // use.
                this.m_41764_(newSize);
                this.m_41751_(newTag);
            }
        }
        return result;
    }

    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) {
        return this.m_41720_().m_7203_(level, player, hand);
    }

    public ItemStack m_41671_(Level level, LivingEntity entity) {
        return this.m_41720_().m_5922_(this, level, entity);
    }

    public void m_41674_(Level level, LivingEntity entity, int timeLeft) {
        this.m_41720_().m_5551_(this, level, entity, timeLeft);
    }

    public void m_41731_(Level level, LivingEntity entity, int remaining) {
        this.m_41720_().m_5929_(level, entity, this, remaining);
    }

    public int m_41779_() {
        return this.m_41720_().m_8105_(this);
    }

    public UseAnim m_41780_() {
        return this.m_41720_().m_6164_(this);
    }

    public boolean m_41781_() {
        return this.m_41720_().m_41463_();
    }

    public void m_41640_(LivingEntity target, Player attacker) {
        this.m_41720_().m_7579_(this, target, attacker);
    }

    public InteractionResult m_41647_(Player player, LivingEntity target, InteractionHand hand) {
        return this.m_41720_().m_6880_(this, player, target, hand);
    }

    @Nullable
    public net.minecraft.world.food.FoodProperties getFoodProperties(@Nullable LivingEntity entity) {
        return this.m_41720_().getFoodProperties(this, entity);
    }

    public boolean isRepairable() {
        return this.m_41720_().isRepairable(this);
    }

    public void m_41666_(Level level, net.minecraft.world.entity.Entity entity, int slot, boolean selected) {
        if (!this.m_41619_()) {
            this.m_41720_().m_6883_(this, level, entity, slot, selected);
        }
    }

    public boolean hasCraftingRemainingItem() {
        return this.m_41720_().m_41470_();
    }

    public ItemStack getCraftingRemainingItem() {
        Item remainder = this.m_41720_().m_41469_();
        return remainder == null ? f_41583_ : new ItemStack(remainder);
    }

    public boolean m_41614_() {
        return this.m_41720_().m_41472_();
    }

    // ---- naming and looks

    public Component m_41786_() {
        CompoundTag display = this.m_41737_("display");
        if (display != null && display.m_128425_("Name", 8)) {
            try {
                // This stub leaves an unreadable or null name in the tag, while Minecraft removes
                // it before falling back to the item's name.
                Component name = Component.Serializer.m_130701_(display.m_128461_("Name"));
                if (name != null) {
                    return name;
                }
            } catch (RuntimeException ignored) {
            }
        }
        return this.m_41720_().m_7626_(this);
    }

    public ItemStack m_41714_(@Nullable Component name) {
        CompoundTag display = this.m_41698_("display");
        if (name != null) {
            display.m_128359_("Name", Component.Serializer.m_130703_(name));
        } else {
            display.m_128473_("Name");
        }
        return this;
    }

    public boolean m_41788_() {
        CompoundTag display = this.m_41737_("display");
        return display != null && display.m_128425_("Name", 8);
    }

    public String m_41778_() {
        return this.m_41720_().m_5671_(this);
    }

    public boolean m_41790_() {
        return this.m_41720_().m_5812_(this);
    }

    public boolean m_41793_() {
        return this.tag != null && this.tag.m_128425_("Enchantments", 9) && !this.tag.m_128437_("Enchantments", 10).isEmpty();
    }

    public ListTag m_41785_() {
        return this.tag != null ? this.tag.m_128437_("Enchantments", 10) : new ListTag();
    }

    // ---- attributes

    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) {
        Multimap<Attribute, AttributeModifier> map;
        if (this.m_41782_() && this.tag.m_128425_("AttributeModifiers", 9)) {
            map = HashMultimap.create();
            ListTag list = this.tag.m_128437_("AttributeModifiers", 10);
            for (int i = 0; i < list.size(); ++i) {
                CompoundTag entry = list.m_128728_(i);
                if (entry.m_128441_("Slot") && !entry.m_128461_("Slot").equals(slot.m_20751_())) {
                    continue;
                }
                Attribute attribute = ForgeRegistries.ATTRIBUTES.getValue(ResourceLocation.m_135820_(entry.m_128461_("AttributeName")));
                if (attribute != null && entry.m_128403_("UUID")) {
                    map.put(attribute, new AttributeModifier(entry.m_128342_("UUID"), entry.m_128461_("Name"), entry.m_128459_("Amount"), AttributeModifier.Operation.m_22236_(entry.m_128451_("Operation"))));
                }
            }
        } else {
            map = this.m_41720_().getAttributeModifiers(slot, this);
        }
        net.minecraftforge.event.ItemAttributeModifierEvent event = new net.minecraftforge.event.ItemAttributeModifierEvent(this, slot, map);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event);
        return event.getModifiers();
    }

    public void m_41643_(Attribute attribute, AttributeModifier modifier, @Nullable EquipmentSlot slot) {
        this.m_41784_();
        if (!this.tag.m_128425_("AttributeModifiers", 9)) {
            this.tag.m_128365_("AttributeModifiers", new ListTag());
        }
        ListTag list = this.tag.m_128437_("AttributeModifiers", 10);
        CompoundTag entry = new CompoundTag();
        ResourceLocation key = ForgeRegistries.ATTRIBUTES.getKey(attribute);
        entry.m_128359_("AttributeName", key == null ? attribute.m_22087_() : key.toString());
        entry.m_128359_("Name", modifier.m_22214_());
        entry.m_128347_("Amount", modifier.m_22218_());
        entry.m_128405_("Operation", modifier.m_22217_().m_22235_());
        entry.m_128362_("UUID", modifier.m_22209_());
        if (slot != null) {
            entry.m_128359_("Slot", slot.m_20751_());
        }
        list.add(entry);
    }

    // ---- comparisons

    public static boolean m_41728_(ItemStack a, ItemStack b) {
        if (a == b) {
            return true;
        }
        return a.m_41613_() == b.m_41613_() && m_150942_(a, b);
    }

    public static boolean m_41656_(ItemStack a, ItemStack b) {
        return a.m_150930_(b.m_41720_());
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        // This stub does not compare capabilities, while Forge also requires the two stacks'
        // capabilities to be compatible.
        return a.m_150930_(b.m_41720_()) && (a.m_41619_() && b.m_41619_() || Objects.equals(a.tag, b.tag));
    }

    @Override
    public String toString() {
        return this.m_41613_() + " " + this.m_41720_();
    }
}
