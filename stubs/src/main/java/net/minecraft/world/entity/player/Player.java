// Stand-in for Minecraft's net.minecraft.world.entity.player.Player (plain: a living entity with an inventory, abilities, food and experience).
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.OptionalInt;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Team;

public abstract class Player extends LivingEntity {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    protected static final net.minecraft.network.syncher.EntityDataAccessor<Byte> f_36089_ = net.minecraft.network.syncher.SynchedEntityData.m_135353_(Player.class, net.minecraft.network.syncher.EntityDataSerializers.f_135027_);
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;
    protected FoodData f_36097_ = new FoodData();
    private final Abilities abilities = new Abilities();
    public int f_36078_;
    public int f_36079_;
    public float f_36080_;
    protected int f_36081_;
    private final GameProfile gameProfile;
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private int sleepCounter;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.f_20532_, level);
        // Minecraft falls back to an offline UUID made from the name when the profile has no id;
        // this stub uses the id as it is, also on load.
        this.m_20084_(profile.getId());
        this.gameProfile = profile;
        this.f_36095_ = new InventoryMenu(this.inventory, !level.m_5776_(), this);
        this.f_36096_ = this.f_36095_;
        this.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_() + 1, pos.m_123343_() + 0.5D, yRot, 0.0F);
    }

    public static AttributeSupplier.Builder m_36340_() {
        AttributeSupplier.Builder builder = LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0D).m_22268_(Attributes.f_22279_, 0.1F).m_22266_(Attributes.f_22283_).m_22266_(Attributes.f_22286_);
        // Forge's additions (present once the registries are filled).
        if (net.minecraftforge.common.ForgeMod.BLOCK_REACH.isPresent()) {
            builder.m_22266_(net.minecraftforge.common.ForgeMod.BLOCK_REACH.get());
        }
        if (net.minecraftforge.common.ForgeMod.ENTITY_REACH.isPresent()) {
            builder.m_22266_(net.minecraftforge.common.ForgeMod.ENTITY_REACH.get());
        }
        return builder;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Minecraft also defines absorption, score, main-hand and both shoulder entries here; this
        // stub registers only the model-part byte.
        this.f_19804_.m_135372_(f_36089_, (byte) 0);
    }

    public boolean m_36170_(PlayerModelPart part) {
        return (this.m_20088_().m_135370_(f_36089_) & part.m_36445_()) == part.m_36445_();
    }

    public boolean m_150108_() {
        return this.m_6117_() && this.m_21211_().m_150930_(net.minecraft.world.item.Items.f_151059_);
    }

    // ---- ticking

    /** The player's tick, with Forge's player tick events before and after it. */
    @Override
    public void m_8119_() {
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.PlayerTickEvent(net.minecraftforge.event.TickEvent.Phase.START, this));
        // Minecraft's tick also counts sleep, updates the pose and statistics and takes a
        // spectator off the ground; this stub does none of that.
        this.f_19794_ = this.m_5833_();
        super.m_8119_();
        if (!this.m_9236_().m_5776_() && this.f_36096_ != null && !this.f_36096_.m_6875_(this)) {
            this.m_6915_();
            this.f_36096_ = this.f_36095_;
        }
        if (!this.m_9236_().m_5776_()) {
            this.f_36097_.m_38710_(this);
        }
        this.inventory.m_36068_();
        this.cooldowns.m_41518_();
        ++this.f_36081_;
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.PlayerTickEvent(net.minecraftforge.event.TickEvent.Phase.END, this));
    }

    @Override
    public void m_8107_() {
        this.f_20883_ = this.m_146908_();
        super.m_8107_();
    }

    /** A flying player does not fall: what it had of a climb or a drop slows away, and no fall builds up. */
    @Override
    public void m_7023_(net.minecraft.world.phys.Vec3 input) {
        double climb = this.m_20184_().f_82480_;
        super.m_7023_(input);
        if (this.abilities.f_35935_ && !this.m_20159_()) {
            this.m_20334_(this.m_20184_().f_82479_, climb * 0.6D, this.m_20184_().f_82481_);
            this.f_19789_ = 0.0F;
        }
    }

    @Override
    protected boolean m_6107_() {
        return super.m_6107_() || this.m_5803_();
    }

    /** A player's eyes: 1.62 standing, 1.27 crouching (the heights the addon gives a plain body). */
    @Override
    protected float m_6431_(Pose pose, EntityDimensions size) {
        // Minecraft gives 0.4 for swimming, fall-flying and spin-attack poses; here they get the
        // standing 1.62.
        return pose == Pose.CROUCHING ? 1.27F : 1.62F;
    }

    // ---- accessors

    public Inventory m_150109_() {
        return this.inventory;
    }

    public Abilities m_150110_() {
        return this.abilities;
    }

    public FoodData m_36324_() {
        return this.f_36097_;
    }

    public ItemCooldowns m_36335_() {
        return this.cooldowns;
    }

    public GameProfile m_36316_() {
        return this.gameProfile;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(this.gameProfile.getName());
    }

    public String m_6302_() {
        return this.gameProfile.getName();
    }

    public abstract boolean m_5833_();

    public abstract boolean m_7500_();

    public boolean m_7578_() {
        return false;
    }

    public boolean m_36341_() {
        return this.m_6144_();
    }

    public boolean m_36325_() {
        return this.m_21223_() > 0.0F && this.m_21223_() < this.m_21233_();
    }

    public boolean m_36391_(boolean alwaysEat) {
        return this.abilities.f_35934_ || alwaysEat || this.f_36097_.m_38721_();
    }

    public void m_36399_(float exhaustion) {
        if (!this.abilities.f_35934_ && !this.m_9236_().m_5776_()) {
            this.f_36097_.m_38703_(exhaustion);
        }
    }

    public float m_36336_() {
        return (float) this.m_21133_(Attributes.f_22286_);
    }

    public void m_6885_() {
    }

    public void m_36321_() {
        this.m_21254_(false);
    }

    public void m_6145_(boolean resetTimer, boolean updateLevel) {
        if (this.m_5803_()) {
            this.m_20124_(Pose.STANDING);
        }
    }

    public float m_36403_(float partialTicks) {
        float delay = (float) (1.0D / this.m_21133_(Attributes.f_22283_) * 20.0D);
        return Mth.m_14036_((this.f_36081_ + partialTicks) / delay, 0.0F, 1.0F);
    }

    public void m_36334_() {
        this.f_36081_ = 0;
    }

    public boolean m_7099_(Player other) {
        Team team = this.m_5647_();
        Team otherTeam = other.m_5647_();
        if (team == null) {
            return true;
        }
        return !team.m_83536_(otherTeam) || team.m_6260_();
    }

    public ItemStack m_6298_(ItemStack weapon) {
        if (!(weapon.m_41720_() instanceof net.minecraft.world.item.ProjectileWeaponItem projectileWeapon)) {
            return ItemStack.f_41583_;
        }
        ItemStack held = net.minecraft.world.item.ProjectileWeaponItem.m_43010_(this, projectileWeapon.m_6442_());
        if (!held.m_41619_()) {
            return held;
        }
        java.util.function.Predicate<ItemStack> ammo = projectileWeapon.m_6437_();
        for (int i = 0; i < this.inventory.m_6643_(); ++i) {
            ItemStack stack = this.inventory.m_8020_(i);
            if (ammo.test(stack)) {
                return stack;
            }
        }
        return this.abilities.f_35937_ ? new ItemStack(net.minecraft.world.item.Items.f_42412_) : ItemStack.f_41583_;
    }

    // ---- messages and menus

    public void m_5661_(Component message, boolean actionBar) {
    }

    public OptionalInt m_5893_(@Nullable MenuProvider provider) {
        return OptionalInt.empty();
    }

    public void m_6915_() {
        this.f_36096_ = this.f_36095_;
    }

    // ---- interaction

    public net.minecraft.world.InteractionResult m_36157_(Entity target, InteractionHand hand) {
        if (this.m_5833_()) {
            return net.minecraft.world.InteractionResult.PASS;
        }
        net.minecraftforge.event.entity.player.PlayerInteractEvent.EntityInteract event = new net.minecraftforge.event.entity.player.PlayerInteractEvent.EntityInteract(this, hand, target);
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event)) {
            return event.getCancellationResult();
        }
        ItemStack stack = this.m_21120_(hand);
        ItemStack copy = stack.m_41777_();
        net.minecraft.world.InteractionResult result = target.m_6096_(this, hand);
        if (result.m_19077_()) {
            if (this.f_36097_ != null && this.m_150110_().f_35937_ && stack == this.m_21120_(hand) && stack.m_41613_() < copy.m_41613_()) {
                stack.m_41764_(copy.m_41613_());
            }
            return result;
        }
        if (!stack.m_41619_() && target instanceof LivingEntity living) {
            // For a creative player Minecraft interacts with the saved copy, not the held stack,
            // and sends an entity-interact game event on success; this stub does neither.
            net.minecraft.world.InteractionResult itemResult = stack.m_41647_(this, living, hand);
            if (itemResult.m_19077_()) {
                if (stack.m_41619_() && !this.m_150110_().f_35937_) {
                    this.m_21008_(hand, ItemStack.f_41583_);
                }
                return itemResult;
            }
        }
        return net.minecraft.world.InteractionResult.PASS;
    }

    // ---- items

    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrower) {
        // Forge: the toss is captured, posted as ItemTossEvent, then added unless a listener cancelled it.
        java.util.Collection<ItemEntity> previous = this.captureDrops(new java.util.ArrayList<>());
        ItemEntity item = this.m_7197_(stack, false, includeThrower);
        this.captureDrops(previous);
        if (item == null) {
            return null;
        }
        net.minecraftforge.event.entity.item.ItemTossEvent event = new net.minecraftforge.event.entity.item.ItemTossEvent(item, this);
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event)) {
            return null;
        }
        if (!this.m_9236_().m_5776_()) {
            this.m_9236_().m_7967_(event.getEntity());
        }
        return event.getEntity();
    }

    @Nullable
    public ItemEntity m_7197_(ItemStack stack, boolean randomly, boolean includeThrower) {
        if (stack.m_41619_()) {
            return null;
        }
        ItemEntity item = new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20188_() - 0.3F, this.m_20189_(), stack);
        item.m_32010_(40);
        if (includeThrower) {
            item.m_32052_(this.m_20148_());
        }
        if (randomly) {
            float speed = this.f_19796_.m_188501_() * 0.5F;
            float angle = this.f_19796_.m_188501_() * ((float) Math.PI * 2F);
            item.m_20334_(-Mth.m_14031_(angle) * speed, 0.2F, Mth.m_14089_(angle) * speed);
        } else {
            float pitch = Mth.m_14031_(this.m_146909_() * ((float) Math.PI / 180F));
            float cosPitch = Mth.m_14089_(this.m_146909_() * ((float) Math.PI / 180F));
            float yaw = Mth.m_14031_(this.m_146908_() * ((float) Math.PI / 180F));
            float cosYaw = Mth.m_14089_(this.m_146908_() * ((float) Math.PI / 180F));
            // Minecraft adds a small random spread to this aimed throw and swings the main hand on
            // the client; this stub does neither.
            item.m_20334_(-yaw * cosPitch * 0.3F, -pitch * 0.3F + 0.1F, cosYaw * cosPitch * 0.3F);
        }
        // Minecraft's base player returns the item without capturing or spawning it, leaving that
        // to its server player; this stub does it here.
        if (this.captureDrops() != null) {
            this.captureDrops().add(item);
        } else if (!this.m_9236_().m_5776_()) {
            this.m_9236_().m_7967_(item);
        }
        return item;
    }

    @Override
    public ItemStack m_5584_(Level level, ItemStack stack) {
        // Minecraft also awards an eat statistic and plays a burp sound here; this stub only
        // feeds.
        this.f_36097_.eat(stack.m_41720_(), stack, this);
        return super.m_5584_(level, stack);
    }

    @Override
    public Iterable<ItemStack> m_6168_() {
        return this.inventory.f_35975_;
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        if (slot == EquipmentSlot.MAINHAND) {
            return this.inventory.m_36056_();
        } else if (slot == EquipmentSlot.OFFHAND) {
            return this.inventory.f_35976_.get(0);
        }
        return slot.m_20743_() == EquipmentSlot.Type.ARMOR ? this.inventory.f_35975_.get(slot.m_20749_()) : ItemStack.f_41583_;
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) {
            // Minecraft runs its equip handling after each set, with its equip sound and game
            // event; this stub only stores the stack.
            this.inventory.f_35974_.set(this.inventory.f_35977_, stack);
        } else if (slot == EquipmentSlot.OFFHAND) {
            this.inventory.f_35976_.set(0, stack);
        } else if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
            this.inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }

    @Override
    public HumanoidArm m_5737_() {
        // Minecraft reads the main arm from synced data; this stub always reports the right arm.
        return HumanoidArm.RIGHT;
    }

    @Override
    protected void m_5907_() {
        super.m_5907_();
        if (!this.m_9236_().m_46469_().m_46207_(net.minecraft.world.level.GameRules.f_46133_)) {
            // Minecraft first destroys items cursed with vanishing before dropping the rest; this
            // stub drops them all.
            this.inventory.m_36071_();
        }
    }

    // ---- combat

    public void m_5706_(Entity target) {
        if (!net.minecraftforge.common.ForgeHooks.onPlayerAttackTarget(this, target) || !target.m_6097_()) {
            return;
        }
        // Minecraft's attack also adds enchantment damage, critical hits, sweeps, knockback and
        // fire aspect; this stub deals only the charge-scaled base damage.
        float damage = (float) this.m_21133_(Attributes.f_22281_);
        float strength = this.m_36403_(0.5F);
        damage *= 0.2F + strength * strength * 0.8F;
        this.m_36334_();
        if (damage > 0.0F && target.m_6469_(this.m_269291_().m_269075_(this), damage)) {
            this.m_21335_(target);
            ItemStack weapon = this.m_21205_();
            if (target instanceof LivingEntity living && !weapon.m_41619_()) {
                weapon.m_41640_(living, this);
            }
            this.m_36399_(0.1F);
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.abilities.f_35934_ && !source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268738_)) {
            return false;
        }
        // Minecraft first scales difficulty-scaled damage, to none on peaceful, less on easy and
        // 1.5 times on hard; this stub does not.
        return super.m_6469_(source, amount);
    }

    @Override
    protected void m_6475_(DamageSource source, float amount) {
        super.m_6475_(source, amount);
        this.m_36399_(source.m_269415_().f_268688_());
    }

    // ---- experience

    public void m_6756_(int levels) {
        net.minecraftforge.event.entity.player.PlayerXpEvent.LevelChange event = new net.minecraftforge.event.entity.player.PlayerXpEvent.LevelChange(this, levels);
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        levels = event.getLevels();
        this.f_36078_ += levels;
        if (this.f_36078_ < 0) {
            this.f_36078_ = 0;
            this.f_36080_ = 0.0F;
            this.f_36079_ = 0;
        }
    }

    public void m_6749_(int points) {
        net.minecraftforge.event.entity.player.PlayerXpEvent.XpChange event = new net.minecraftforge.event.entity.player.PlayerXpEvent.XpChange(this, points);
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        points = event.getAmount();
        this.f_36080_ += (float) points / (float) this.m_36323_();
        this.f_36079_ = Mth.m_14045_(this.f_36079_ + points, 0, Integer.MAX_VALUE);
        while (this.f_36080_ < 0.0F) {
            float f = this.f_36080_ * this.m_36323_();
            if (this.f_36078_ > 0) {
                this.m_6756_(-1);
                this.f_36080_ = 1.0F + f / this.m_36323_();
            } else {
                this.m_6756_(-1);
                this.f_36080_ = 0.0F;
            }
        }
        while (this.f_36080_ >= 1.0F) {
            this.f_36080_ = (this.f_36080_ - 1.0F) * this.m_36323_();
            this.m_6756_(1);
            this.f_36080_ /= this.m_36323_();
        }
    }

    @Override
    public int m_213860_() {
        if (!this.m_9236_().m_46469_().m_46207_(net.minecraft.world.level.GameRules.f_46133_) && !this.m_5833_()) {
            return Math.min(this.f_36078_ * 7, 100);
        }
        return 0;
    }

    @Override
    protected boolean m_6124_() {
        return true;
    }

    public int m_36323_() {
        if (this.f_36078_ >= 30) {
            return 112 + (this.f_36078_ - 30) * 9;
        }
        return this.f_36078_ >= 15 ? 37 + (this.f_36078_ - 15) * 5 : 7 + this.f_36078_ * 2;
    }

    // ---- saving

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.m_20084_(this.gameProfile.getId());
        // Minecraft also loads and saves the sleep timer, enchantment seed, score, ender chest and
        // shoulder entities, and applies the walking speed; this stub does not.
        this.inventory.m_36035_(tag.m_128437_("Inventory", 10));
        this.inventory.f_35977_ = tag.m_128451_("SelectedItemSlot");
        this.f_36080_ = tag.m_128457_("XpP");
        this.f_36078_ = tag.m_128451_("XpLevel");
        this.f_36079_ = tag.m_128451_("XpTotal");
        this.f_36097_.m_38715_(tag);
        this.abilities.m_35950_(tag);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("Inventory", this.inventory.m_36026_(new net.minecraft.nbt.ListTag()));
        tag.m_128405_("SelectedItemSlot", this.inventory.f_35977_);
        tag.m_128350_("XpP", this.f_36080_);
        tag.m_128405_("XpLevel", this.f_36078_);
        tag.m_128405_("XpTotal", this.f_36079_);
        this.f_36097_.m_38719_(tag);
        this.abilities.m_35945_(tag);
    }

    // ---- Forge

    public double getBlockReach() {
        net.minecraft.world.entity.ai.attributes.AttributeInstance reach = net.minecraftforge.common.ForgeMod.BLOCK_REACH.isPresent() ? this.m_21051_(net.minecraftforge.common.ForgeMod.BLOCK_REACH.get()) : null;
        double range = reach != null ? reach.m_22135_() : 4.5D;
        return range == 0.0D ? 0.0D : range + (this.m_7500_() ? 0.5D : 0.0D);
    }

    public double getEntityReach() {
        net.minecraft.world.entity.ai.attributes.AttributeInstance reach = net.minecraftforge.common.ForgeMod.ENTITY_REACH.isPresent() ? this.m_21051_(net.minecraftforge.common.ForgeMod.ENTITY_REACH.get()) : null;
        double range = reach != null ? reach.m_22135_() : 3.0D;
        return range == 0.0D ? 0.0D : range + (this.m_7500_() ? 3.0D : 0.0D);
    }
}
