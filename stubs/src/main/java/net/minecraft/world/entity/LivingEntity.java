// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity (plain: health, effects, attributes, equipment and damage, run through the addon's overrides).
package net.minecraft.world.entity;

import com.google.common.collect.Maps;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = Maps.newHashMap();
    private float health;
    private float absorptionAmount;
    public boolean f_20911_;
    public InteractionHand f_20912_;
    public int f_20913_;
    public int f_20916_;
    public int f_20917_;
    public int f_20919_;
    public float f_20920_;
    public float f_20921_;
    public final WalkAnimationState f_267362_ = new WalkAnimationState();
    public float f_20883_;
    public float f_20884_;
    public float f_20885_;
    public float f_20886_;
    public float f_20900_;
    public float f_20901_;
    public float f_20902_;
    protected boolean f_20899_;
    protected boolean f_20890_;
    protected float f_20898_;
    @Nullable
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    @Nullable
    private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;
    @Nullable
    protected Player f_20888_;
    protected int f_20889_;
    @Nullable
    private DamageSource lastDamageSource;
    private long lastDamageStamp;
    private float speed;
    protected ItemStack f_20935_ = ItemStack.f_41583_;
    protected int f_20936_;
    private boolean effectsDirty = true;
    private boolean fallFlying;
    protected net.minecraft.world.entity.ai.Brain<?> f_20939_ = new net.minecraft.world.entity.ai.Brain<>();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.m_22297_(type));
        this.m_21153_(this.m_21233_());
        this.f_20885_ = this.m_146908_();
        this.f_20883_ = this.m_146908_();
    }

    public static AttributeSupplier.Builder m_21183_() {
        AttributeSupplier.Builder builder = AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
        // Forge's additions (present once the registries are filled).
        for (net.minecraftforge.registries.RegistryObject<net.minecraft.world.entity.ai.attributes.Attribute> forge : java.util.List.of(net.minecraftforge.common.ForgeMod.SWIM_SPEED, net.minecraftforge.common.ForgeMod.NAMETAG_DISTANCE, net.minecraftforge.common.ForgeMod.ENTITY_GRAVITY, net.minecraftforge.common.ForgeMod.STEP_HEIGHT_ADDITION)) {
            if (forge.isPresent()) {
                builder.m_22266_(forge.get());
            }
        }
        return builder;
    }

    /** Forge: the step height with the STEP_HEIGHT_ADDITION attribute. */
    @Override
    public float getStepHeight() {
        float legacy = super.getStepHeight();
        AttributeInstance addition = net.minecraftforge.common.ForgeMod.STEP_HEIGHT_ADDITION.isPresent() ? this.m_21051_(net.minecraftforge.common.ForgeMod.STEP_HEIGHT_ADDITION.get()) : null;
        return addition != null ? (float) Math.max(0.0D, legacy + addition.m_22135_()) : legacy;
    }

    @Override
    protected void m_8097_() {
    }

    /** Places a rider as the game does; then (the base mod's addition, its mixin) the forms the entity has on place it. */
    @Override
    public void m_7332_(Entity passenger) {
        super.m_7332_(passenger);
        if (this.m_20363_(passenger)) {
            xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability.get(this)
                    .ifPresent(devilFruit -> devilFruit.getActiveMorphs().forEach(morph -> morph.positionRider(this, passenger)));
        }
    }

    @Override
    protected float m_6380_(Pose pose, EntityDimensions size) {
        // Minecraft returns 0.2 for the sleeping pose before asking m_6431_; this stub passes
        // every pose through.
        return this.m_6431_(pose, size);
    }

    /** The eye height standing in a pose (the entity's own, 0.85 of its height unless it says otherwise). */
    protected float m_6431_(Pose pose, EntityDimensions size) {
        return super.m_6380_(pose, size);
    }

    // ---- ticking

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) {
            return;
        }
        super.m_8119_();
        this.m_21329_();
        if (!this.m_9236_().m_5776_()) {
            this.detectEquipmentUpdates();
        }
        if (!this.m_213877_()) {
            this.m_8107_();
            // the base mod's addition (its mixin): binding effects hold the body after the AI has moved it
            xyz.pixelatedw.mineminenomi.handlers.entity.EntityTickHandler.holdIfBound(this);
        }
        this.m_267651_(this instanceof net.minecraft.world.entity.animal.FlyingAnimal);
        this.f_20884_ = this.f_20883_;
        this.f_20886_ = this.f_20885_;
        double dx = this.m_20185_() - this.f_19854_;
        double dz = this.m_20189_() - this.f_19856_;
        if (dx * dx + dz * dz > 0.0025F) {
            this.f_20883_ = (float) Mth.m_14136_(dz, dx) * (180F / (float) Math.PI) - 90.0F;
        }
        this.m_5632_(this.f_20883_, 0.0F);
        if (this.f_20911_) {
            ++this.f_20913_;
            // Swings last a fixed 6 ticks here; Minecraft lengthens or shortens them with Haste
            // and Mining Fatigue.
            if (this.f_20913_ >= 6) {
                this.f_20913_ = 0;
                this.f_20911_ = false;
            }
        } else {
            this.f_20913_ = 0;
        }
        this.f_20920_ = this.f_20921_;
        this.f_20921_ = this.f_20913_ / 6.0F;
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        // Only refills air by 4 a tick out of water; Minecraft also drains air underwater, deals
        // drowning damage and hurts entities stuck inside blocks, none of which this stub does.
        if (this.m_6084_() && !this.m_9236_().m_5776_() && this.m_20146_() < this.m_6062_() && !this.m_20069_()) {
            this.m_20301_(Math.min(this.m_20146_() + 4, this.m_6062_()));
        }
        if (this.f_20916_ > 0) {
            --this.f_20916_;
        }
        if (this.f_20889_ > 0) {
            --this.f_20889_;
        } else {
            this.f_20888_ = null;
        }
        if (this.m_21224_()) {
            this.m_6153_();
        }
        if (this.lastHurtByMob != null && (!this.lastHurtByMob.m_6084_() || this.f_19797_ - this.lastHurtByMobTimestamp > 100)) {
            this.m_6703_(null);
        }
        this.m_21217_();
        this.f_20886_ = this.f_20885_;
        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();
    }

    protected void m_6153_() {
        ++this.f_20919_;
        if (this.f_20919_ >= 20 && !this.m_9236_().m_5776_() && !this.m_213877_()) {
            this.m_142687_(RemovalReason.KILLED);
        }
    }

    /** Drops the experience of a death (when a player hurt it lately, or it always drops some). */
    protected void m_21226_() {
        if (this.m_9236_() instanceof net.minecraft.server.level.ServerLevel level && (this.m_6124_() || this.f_20889_ > 0 && this.m_6149_() && level.m_46469_().m_46207_(net.minecraft.world.level.GameRules.f_46135_))) {
            int reward = net.minecraftforge.event.ForgeEventFactory.getExperienceDrop(this, this.f_20888_, this.m_213860_());
            net.minecraft.world.entity.ExperienceOrb.m_147082_(level, this.m_20182_(), reward);
        }
    }

    public int m_213860_() {
        return 0;
    }

    protected boolean m_6124_() {
        return false;
    }

    public boolean m_6149_() {
        return !this.m_6162_();
    }

    private final java.util.EnumMap<EquipmentSlot, ItemStack> lastEquipment = new java.util.EnumMap<>(EquipmentSlot.class);

    private void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack old = this.lastEquipment.getOrDefault(slot, ItemStack.f_41583_);
            ItemStack current = this.m_6844_(slot);
            // On a change Minecraft also posts Forge's LivingEquipmentChangeEvent and sends the
            // new item to watching clients; this stub only swaps the attribute modifiers.
            if (!ItemStack.m_41728_(current, old)) {
                if (!old.m_41619_()) {
                    this.m_21204_().m_22161_(old.m_41638_(slot));
                }
                if (!current.m_41619_()) {
                    this.m_21204_().m_22178_(current.m_41638_(slot));
                }
                this.lastEquipment.put(slot, current.m_41619_() ? ItemStack.f_41583_ : current.m_41777_());
            }
        }
    }

    protected void m_21329_() {
        if (this.m_6117_()) {
            if (ItemStack.m_41656_(this.m_21120_(this.m_7655_()), this.f_20935_)) {
                this.f_20935_ = this.m_21120_(this.m_7655_());
                net.minecraftforge.event.entity.living.LivingEntityUseItemEvent.Tick tick = new net.minecraftforge.event.entity.living.LivingEntityUseItemEvent.Tick(this, this.f_20935_, this.f_20936_);
                if (MinecraftForge.EVENT_BUS.post(tick)) {
                    this.m_5810_();
                    return;
                }
                this.f_20936_ = tick.getDuration();
                if (this.f_20936_ > 0) {
                    this.f_20935_.m_41731_(this.m_9236_(), this, this.m_21212_());
                }
                if (--this.f_20936_ == 0 && !this.m_9236_().m_5776_() && !this.f_20935_.m_41781_()) {
                    this.m_8095_();
                }
            } else {
                this.m_5810_();
            }
        }
    }

    public void m_8107_() {
        if (this.m_6107_()) {
            this.f_20899_ = false;
            this.f_20900_ = 0.0F;
            this.f_20902_ = 0.0F;
        } else if (this.m_21515_()) {
            this.m_6140_();
        }
        Vec3 motion = this.m_20184_();
        double mx = Math.abs(motion.f_82479_) < 0.003D ? 0.0D : motion.f_82479_;
        double my = Math.abs(motion.f_82480_) < 0.003D ? 0.0D : motion.f_82480_;
        double mz = Math.abs(motion.f_82481_) < 0.003D ? 0.0D : motion.f_82481_;
        this.m_20334_(mx, my, mz);
        // Jumps on any tick the flag is set on the ground: Minecraft waits 10 ticks between such
        // jumps and swims upward instead in water or lava, which this stub does not.
        if (this.f_20899_ && this.m_20096_()) {
            this.m_6135_();
        }
        this.f_20900_ *= 0.98F;
        this.f_20902_ *= 0.98F;
        Vec3 travel = new Vec3(this.f_20900_, this.f_20901_, this.f_20902_);
        LivingEntity controller = this.m_6688_();
        if (controller instanceof Player player && this.m_6084_()) {
            Vec3 ridden = this.m_274312_(player, travel);
            this.m_274498_(player, ridden);
            this.m_7910_(this.m_245547_(player));
            this.m_7023_(ridden);
        } else {
            this.m_7023_(travel);
        }
        this.m_6138_();
    }

    protected void m_6140_() {
    }

    public boolean m_21515_() {
        return !this.m_9236_().m_5776_();
    }

    protected boolean m_6107_() {
        return this.m_21224_();
    }

    protected float m_5632_(float bodyRot, float headTurn) {
        float diff = Mth.m_14177_(bodyRot - this.f_20883_);
        // Minecraft then keeps the body within 75 degrees of the entity's yaw; this stub only
        // eases the body 30% of the way toward the target and returns headTurn unchanged.
        this.f_20883_ += diff * 0.3F;
        return headTurn;
    }

    public void m_7023_(Vec3 input) {
        if (this.m_21515_() || this.m_6109_()) {
            AttributeInstance gravityAttribute = net.minecraftforge.common.ForgeMod.ENTITY_GRAVITY.isPresent() ? this.m_21051_(net.minecraftforge.common.ForgeMod.ENTITY_GRAVITY.get()) : null;
            double gravity = this.m_20068_() ? 0.0D : gravityAttribute != null ? gravityAttribute.m_22135_() : 0.08D;
            if (this.m_20184_().f_82480_ <= 0.0D && this.m_21023_(MobEffects.f_19591_)) {
                gravity = Math.min(gravity, 0.01D);
            }
            // Friction is always a plain block's 0.6 times 0.91 on the ground and 0.91 in the air:
            // unlike Minecraft, no block's own slipperiness (ice, slime) counts, and water, lava
            // and elytra flight get no movement rules of their own.
            float friction = this.m_20096_() ? 0.6F * 0.91F : 0.91F;
            this.m_19920_(this.m_20096_() ? this.m_6113_() * (0.21600002F / (friction * friction * friction)) : 0.02F, input);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            Vec3 motion = this.m_20184_();
            double my = motion.f_82480_;
            if (this.m_21023_(MobEffects.f_19620_)) {
                my += (0.05D * (this.m_21124_(MobEffects.f_19620_).m_19564_() + 1) - my) * 0.2D;
            } else {
                my -= gravity;
            }
            this.m_20334_(motion.f_82479_ * friction, my * 0.98F, motion.f_82481_ * friction);
        }
    }

    public float m_6113_() {
        return this.speed;
    }

    public void m_7910_(float speed) {
        this.speed = speed;
    }

    protected float m_6118_() {
        // Fixed 0.42 here; Minecraft scales it by the block's jump factor (honey) and adds Jump
        // Boost.
        return 0.42F;
    }

    protected void m_6135_() {
        Vec3 motion = this.m_20184_();
        // Minecraft also adds a forward push of 0.2 when sprinting; this stub keeps the horizontal
        // motion as it is.
        this.m_20334_(motion.f_82479_, this.m_6118_(), motion.f_82481_);
        this.f_19812_ = true;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }

    public void m_6862_(boolean jumping) {
        this.f_20899_ = jumping;
    }

    @Override
    public float m_6080_() {
        return this.f_20885_;
    }

    @Override
    public void m_5616_(float yHeadRot) {
        this.f_20885_ = yHeadRot;
    }

    @Override
    public void m_5618_(float yBodyRot) {
        this.f_20883_ = yBodyRot;
    }

    @Override
    public float m_5675_(float partialTicks) {
        return partialTicks == 1.0F ? this.f_20885_ : Mth.m_14179_(partialTicks, this.f_20886_, this.f_20885_);
    }

    public float m_21324_(float partialTicks) {
        float diff = this.f_20921_ - this.f_20920_;
        if (diff < 0.0F) {
            ++diff;
        }
        return this.f_20920_ + diff * partialTicks;
    }

    public float m_20998_(float partialTicks) {
        // Snaps between 0 and 1 here; Minecraft eases the swim amount over several ticks and
        // interpolates it by partialTicks.
        return this.m_6069_() ? 1.0F : 0.0F;
    }

    public float m_6134_() {
        return this.m_6162_() ? 0.5F : 1.0F;
    }

    public boolean m_6040_() {
        return this.m_6336_() == MobType.f_21641_;
    }

    public boolean m_6126_() {
        return false;
    }

    public boolean m_20984_(double x, double y, double z, boolean particles) {
        double oldX = this.m_20185_();
        double oldY = this.m_20186_();
        double oldZ = this.m_20189_();
        net.minecraft.core.BlockPos pos = net.minecraft.core.BlockPos.m_274561_(x, y, z);
        Level level = this.m_9236_();
        // Minecraft descends until a block that blocks movement and keeps the spot only if the
        // entity's box hits nothing and holds no liquid, sending particles when asked; this stub
        // stops above any non-air block, checks only that the target block is air, and ignores
        // particles.
        while (pos.m_123342_() > level.m_141937_() && level.m_8055_(pos.m_7495_()).m_60795_()) {
            pos = pos.m_7495_();
        }
        if (pos.m_123342_() <= level.m_141937_() || !level.m_8055_(pos).m_60795_()) {
            this.m_6021_(oldX, oldY, oldZ);
            return false;
        }
        this.m_6021_(x, pos.m_123342_(), z);
        return true;
    }

    public void m_267651_(boolean includeHeight) {
        float dy = includeHeight ? (float) (this.m_20186_() - this.f_19855_) : 0.0F;
        this.m_267688_(dy);
    }

    protected void m_267688_(float dy) {
        double dx = this.m_20185_() - this.f_19854_;
        double dz = this.m_20189_() - this.f_19856_;
        float distance = (float) Math.sqrt(dx * dx + dy * dy + dz * dz) * 4.0F;
        this.f_267362_.m_267566_(Math.min(distance, 1.0F), 0.4F);
    }

    // ---- saving

    @Override
    public void m_7380_(net.minecraft.nbt.CompoundTag tag) {
        // Minecraft also writes the attribute modifiers (under Attributes), the hurt-by timestamp,
        // fall flying and the brain; this stub writes only the fields below.
        tag.m_128350_("Health", this.m_21223_());
        tag.m_128376_("HurtTime", (short) this.f_20916_);
        tag.m_128376_("DeathTime", (short) this.f_20919_);
        tag.m_128350_("AbsorptionAmount", this.m_6103_());
        if (!this.activeEffects.isEmpty()) {
            net.minecraft.nbt.ListTag list = new net.minecraft.nbt.ListTag();
            for (MobEffectInstance instance : this.activeEffects.values()) {
                list.add(instance.m_19555_(new net.minecraft.nbt.CompoundTag()));
            }
            tag.m_128365_("ActiveEffects", list);
        }
    }

    @Override
    public void m_7378_(net.minecraft.nbt.CompoundTag tag) {
        this.m_7911_(tag.m_128457_("AbsorptionAmount"));
        if (tag.m_128425_("ActiveEffects", 9)) {
            net.minecraft.nbt.ListTag list = tag.m_128437_("ActiveEffects", 10);
            for (int i = 0; i < list.size(); ++i) {
                MobEffectInstance instance = MobEffectInstance.m_19560_(list.m_128728_(i));
                if (instance != null) {
                    this.activeEffects.put(instance.m_19544_(), instance);
                }
            }
        }
        if (tag.m_128425_("Health", 99)) {
            this.m_21153_(tag.m_128457_("Health"));
        }
        this.f_20916_ = tag.m_128448_("HurtTime");
        this.f_20919_ = tag.m_128448_("DeathTime");
    }

    // ---- health

    /** Picks up an item, arrow or orb (the host only shows the pickup to watching players). */
    public void m_7938_(Entity entity, int amount) {
    }

    public float m_21223_() {
        return this.health;
    }

    public void m_21153_(float health) {
        this.health = Mth.m_14036_(health, 0.0F, this.m_21233_());
    }

    public final float m_21233_() {
        return (float) this.m_21133_(Attributes.f_22276_);
    }

    public boolean m_21224_() {
        return this.m_21223_() <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !this.m_213877_() && this.m_21223_() > 0.0F;
    }

    public void m_5634_(float amount) {
        LivingHealEvent event = new LivingHealEvent(this, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        amount = event.getAmount();
        if (amount <= 0.0F) {
            return;
        }
        float h = this.m_21223_();
        if (h > 0.0F) {
            this.m_21153_(h + amount);
        }
    }

    public float m_6103_() {
        return this.absorptionAmount;
    }

    public void m_7911_(float amount) {
        this.absorptionAmount = Math.max(0.0F, amount);
    }

    // ---- attributes

    public AttributeMap m_21204_() {
        return this.attributes;
    }

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return this.attributes.m_22146_(attribute);
    }

    public double m_21133_(Attribute attribute) {
        return this.attributes.m_22181_(attribute);
    }

    public int m_21230_() {
        return Mth.m_14107_(this.m_21133_(Attributes.f_22284_));
    }

    public net.minecraft.world.entity.ai.Brain<?> m_6274_() {
        return this.f_20939_;
    }

    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    // ---- effects

    protected void m_21217_() {
        Iterator<MobEffect> it = this.activeEffects.keySet().iterator();
        try {
            while (it.hasNext()) {
                MobEffect effect = it.next();
                MobEffectInstance instance = this.activeEffects.get(effect);
                if (!instance.m_19552_(this, () -> this.m_141973_(instance, true, null))) {
                    if (!this.m_9236_().m_5776_() && !this.onEffectExpired(instance)) {
                        it.remove();
                        this.m_7285_(instance);
                    }
                }
            }
        } catch (ConcurrentModificationException ignored) {
        }
        if (this.effectsDirty) {
            this.m_21322_();
            this.effectsDirty = false;
        }
    }

    protected void m_21322_() {
        this.m_6842_(this.m_21023_(MobEffects.f_19609_));
        this.m_146915_(this.m_21023_(MobEffects.f_19619_));
    }

    public boolean m_21219_() {
        if (this.m_9236_().m_5776_()) {
            return false;
        }
        boolean removed = false;
        Iterator<MobEffectInstance> it = this.activeEffects.values().iterator();
        while (it.hasNext()) {
            MobEffectInstance instance = it.next();
            if (this.onEffectRemove(instance)) {
                continue;
            }
            this.m_7285_(instance);
            it.remove();
            removed = true;
        }
        return removed;
    }

    public Collection<MobEffectInstance> m_21220_() {
        return this.activeEffects.values();
    }

    public Map<MobEffect, MobEffectInstance> m_21221_() {
        return this.activeEffects;
    }

    public boolean m_21023_(MobEffect effect) {
        return this.activeEffects.containsKey(effect);
    }

    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) {
        return this.activeEffects.get(effect);
    }

    public final boolean m_7292_(MobEffectInstance instance) {
        return this.m_147207_(instance, null);
    }

    public boolean m_147207_(MobEffectInstance instance, @Nullable Entity source) {
        if (!this.m_7301_(instance)) {
            return false;
        }
        MobEffectInstance old = this.activeEffects.get(instance.m_19544_());
        this.onEffectAdded(instance, old, source);
        if (old == null) {
            this.activeEffects.put(instance.m_19544_(), instance);
            this.m_142540_(instance, source);
            return true;
        } else if (old.m_19558_(instance)) {
            this.m_141973_(old, true, source);
            return true;
        }
        return false;
    }

    public boolean m_7301_(MobEffectInstance instance) {
        Boolean forge = this.onEffectApplicable(instance);
        if (forge != null) {
            return forge;
        }
        if (this.m_6336_() == MobType.f_21641_) {
            MobEffect effect = instance.m_19544_();
            if (effect == MobEffects.f_19605_ || effect == MobEffects.f_19614_) {
                return false;
            }
        }
        return true;
    }

    public void m_147215_(MobEffectInstance instance, @Nullable Entity source) {
        if (this.m_7301_(instance)) {
            MobEffectInstance old = this.activeEffects.put(instance.m_19544_(), instance);
            if (old == null) {
                this.m_142540_(instance, source);
            } else {
                this.m_141973_(instance, true, source);
            }
        }
    }

    @Nullable
    public MobEffectInstance m_6234_(@Nullable MobEffect effect) {
        return this.activeEffects.remove(effect);
    }

    public boolean m_21195_(MobEffect effect) {
        if (this.onEffectRemove(this.activeEffects.get(effect), effect)) {
            return false;
        }
        MobEffectInstance instance = this.m_6234_(effect);
        if (instance != null) {
            this.m_7285_(instance);
            return true;
        }
        return false;
    }

    protected void m_142540_(MobEffectInstance instance, @Nullable Entity source) {
        this.effectsDirty = true;
        if (!this.m_9236_().m_5776_()) {
            instance.m_19544_().m_6385_(this, this.m_21204_(), instance.m_19564_());
        }
    }

    protected void m_141973_(MobEffectInstance instance, boolean reapply, @Nullable Entity source) {
        this.effectsDirty = true;
        if (reapply && !this.m_9236_().m_5776_()) {
            MobEffect effect = instance.m_19544_();
            effect.m_6386_(this, this.m_21204_(), instance.m_19564_());
            effect.m_6385_(this, this.m_21204_(), instance.m_19564_());
        }
    }

    protected void m_7285_(MobEffectInstance instance) {
        this.effectsDirty = true;
        if (!this.m_9236_().m_5776_()) {
            instance.m_19544_().m_6386_(this, this.m_21204_(), instance.m_19564_());
            if (this.m_21223_() > this.m_21233_()) {
                this.m_21153_(this.m_21233_());
            }
        }
    }

    // Forge event hooks: the Forge bus hears of effects added, checked, expired and removed.
    private void onEffectAdded(MobEffectInstance instance, @Nullable MobEffectInstance old, @Nullable Entity source) {
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(this, old, instance, source));
    }

    @Nullable
    private Boolean onEffectApplicable(MobEffectInstance instance) {
        MobEffectEvent.Applicable event = new MobEffectEvent.Applicable(this, instance);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getResult() == Event.Result.DEFAULT ? null : event.getResult() == Event.Result.ALLOW;
    }

    private boolean onEffectExpired(MobEffectInstance instance) {
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, instance));
        return false;
    }

    private boolean onEffectRemove(MobEffectInstance instance) {
        return MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, instance));
    }

    private boolean onEffectRemove(@Nullable MobEffectInstance instance, MobEffect effect) {
        return MinecraftForge.EVENT_BUS.post(instance == null ? new MobEffectEvent.Remove(this, effect) : new MobEffectEvent.Remove(this, instance));
    }

    // ---- damage

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (!this.onLivingAttack(source, amount)) {
            return false;
        }
        if (this.m_6673_(source)) {
            return false;
        }
        if (this.m_9236_().m_5776_()) {
            return false;
        }
        if (this.m_21224_()) {
            return false;
        }
        if (source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268745_) && this.m_21023_(MobEffects.f_19607_)) {
            return false;
        }
        // Unlike Minecraft, nothing here blocks the hit with a raised shield or wakes a sleeping
        // entity.
        this.f_20898_ = 1.5F;
        boolean fullHurt = true;
        if (this.f_19802_ > 10.0F) {
            if (amount <= this.lastHurt) {
                return false;
            }
            this.m_6475_(source, amount - this.lastHurt);
            this.lastHurt = amount;
            fullHurt = false;
        } else {
            this.lastHurt = amount;
            this.f_19802_ = 20;
            this.m_6475_(source, amount);
            this.f_20917_ = 10;
            this.f_20916_ = this.f_20917_;
        }
        Entity attacker = source.m_7639_();
        if (attacker != null) {
            if (attacker instanceof LivingEntity living) {
                this.m_6703_(living);
            }
            if (attacker instanceof Player player) {
                this.f_20889_ = 100;
                this.f_20888_ = player;
            }
        }
        if (fullHurt) {
            this.m_9236_().m_7605_(this, (byte) 2);
            net.minecraft.sounds.SoundEvent hurtSound = this.m_7975_(source);
            if (hurtSound != null && !this.m_21224_()) {
                this.m_5496_(hurtSound, this.m_6121_(), this.m_6100_());
            }
            this.m_5834_();
            if (attacker != null && !source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268415_)) {
                double dx = attacker.m_20185_() - this.m_20185_();
                double dz = attacker.m_20189_() - this.m_20189_();
                while (dx * dx + dz * dz < 1.0E-4D) {
                    dx = (Math.random() - Math.random()) * 0.01D;
                    dz = (Math.random() - Math.random()) * 0.01D;
                }
                this.m_147240_(0.4F, dx, dz);
            }
        }
        // Minecraft first lets a held Totem of Undying cancel the death; this stub goes straight
        // to m_6667_.
        if (this.m_21224_()) {
            this.m_6667_(source);
        }
        this.lastDamageSource = source;
        this.lastDamageStamp = this.m_9236_().m_46467_();
        return true;
    }

    private float lastHurt;

    protected void m_6475_(DamageSource source, float amount) {
        if (this.m_6673_(source)) {
            return;
        }
        amount = this.onLivingHurt(source, amount);
        if (amount <= 0.0F) {
            return;
        }
        amount = this.m_21161_(source, amount);
        amount = this.m_6515_(source, amount);
        float afterAbsorb = Math.max(amount - this.m_6103_(), 0.0F);
        this.m_7911_(this.m_6103_() - (amount - afterAbsorb));
        afterAbsorb = this.onLivingDamage(source, afterAbsorb);
        if (afterAbsorb != 0.0F) {
            this.m_21153_(this.m_21223_() - afterAbsorb);
        }
    }

    protected float m_21161_(DamageSource source, float amount) {
        if (!source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268490_)) {
            // Minecraft also wears down the worn armor by the damage at this step; this stub
            // leaves armor durability as it is.
            float armor = this.m_21230_();
            float toughness = (float) this.m_21133_(Attributes.f_22285_);
            float f = 2.0F + toughness / 4.0F;
            float g = Mth.m_14036_(armor - amount / f, armor * 0.2F, 20.0F);
            amount = amount * (1.0F - g / 25.0F);
        }
        return amount;
    }

    protected float m_6515_(DamageSource source, float amount) {
        if (source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268437_)) {
            return amount;
        }
        if (this.m_21023_(MobEffects.f_19606_) && !source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268630_)) {
            int level = (this.m_21124_(MobEffects.f_19606_).m_19564_() + 1) * 5;
            amount = Math.max(amount * (25 - level) / 25.0F, 0.0F);
        }
        // Minecraft then lowers the damage further by the Protection-type enchantments on the
        // armor; this stub skips that step.
        return amount;
    }

    public void m_147240_(double strength, double x, double z) {
        LivingKnockBackEvent event = new LivingKnockBackEvent(this, (float) strength, x, z);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        strength = event.getStrength();
        x = event.getRatioX();
        z = event.getRatioZ();
        strength *= 1.0D - this.m_21133_(Attributes.f_22278_);
        if (strength > 0.0D) {
            this.f_19812_ = true;
            Vec3 motion = this.m_20184_();
            Vec3 push = new Vec3(x, 0.0D, z).m_82541_().m_82490_(strength);
            this.m_20334_(motion.f_82479_ / 2.0D - push.f_82479_, this.m_20096_() ? Math.min(0.4D, motion.f_82480_ / 2.0D + strength) : motion.f_82480_, motion.f_82481_ / 2.0D - push.f_82481_);
        }
    }

    public void m_6667_(DamageSource source) {
        if (!this.onLivingDeath(source)) {
            return;
        }
        if (!this.m_213877_() && !this.f_20890_) {
            Entity killer = source.m_7639_();
            LivingEntity credit = this.m_21232_();
            if (credit != null) {
                credit.m_5993_(this, 0, source);
            }
            this.f_20890_ = true;
            net.minecraft.sounds.SoundEvent deathSound = this.m_5592_();
            if (deathSound != null) {
                this.m_5496_(deathSound, this.m_6121_(), this.m_6100_());
            }
            if (!this.m_9236_().m_5776_()) {
                this.m_6668_(source);
            }
            this.m_9236_().m_7605_(this, (byte) 3);
            this.m_20124_(Pose.DYING);
            if (killer instanceof LivingEntity living) {
                living.m_8035_();
            }
        }
    }

    @Nullable
    protected net.minecraft.sounds.SoundEvent m_7975_(DamageSource source) {
        // null here, so no hurt sound plays; Minecraft returns a generic hurt sound, and likewise
        // a generic death sound from m_5592_.
        return null;
    }

    @Nullable
    protected net.minecraft.sounds.SoundEvent m_5592_() {
        return null;
    }

    protected float m_6121_() {
        return 1.0F;
    }

    public float m_6100_() {
        return this.m_6162_() ? (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.2F + 1.5F : (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.2F + 1.0F;
    }

    protected void m_7324_(Entity other) {
        other.m_7334_(this);
    }

    protected void m_6138_() {
        // No cramming: Minecraft hurts an entity crowded by more than the maxEntityCramming game
        // rule allows; this stub only pushes.
        for (Entity other : this.m_9236_().m_6249_(this, this.m_20191_(), entity -> entity.m_6094_() && !entity.m_20365_(this))) {
            this.m_7324_(other);
        }
    }

    public void m_5993_(Entity killed, int score, DamageSource source) {
    }

    protected void m_8035_() {
    }

    protected void m_6668_(DamageSource source) {
        // Looting is always 0 and no loot table is rolled here; Minecraft takes the level from
        // Forge's looting hook and, when doMobLoot is on, drops the loot table before m_7472_.
        int looting = 0;
        this.captureDrops(new ArrayList<>());
        boolean recentlyHit = this.f_20889_ > 0;
        this.m_7472_(source, looting, recentlyHit);
        this.m_5907_();
        this.m_21226_();
        java.util.Collection<net.minecraft.world.entity.item.ItemEntity> drops = this.captureDrops(null);
        if (!net.minecraftforge.common.ForgeHooks.onLivingDrops(this, source, drops, looting, recentlyHit)) {
            drops.forEach(this.m_9236_()::m_7967_);
        }
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
    }

    protected void m_5907_() {
    }

    @Override
    public void m_6074_() {
        this.m_6469_(this.m_269291_().m_287172_(), Float.MAX_VALUE);
    }

    /** Below the world: hurt by 4 each tick as falling out of the world (vanilla's onBelowWorld), rather than discarded. */
    @Override
    protected void m_6088_() {
        this.m_6469_(this.m_269291_().m_269341_(), 4.0F);
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        LivingFallEvent event = new LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return false;
        }
        distance = event.getDistance();
        multiplier = event.getDamageMultiplier();
        int damage = Mth.m_14167_((distance - 3.0F) * multiplier);
        if (this.m_21023_(MobEffects.f_19603_)) {
            // Minecraft subtracts Jump Boost's amplifier + 1 from the distance before the
            // multiplier; here it comes off the rounded damage, so distance 10, multiplier 0.5,
            // amplifier 1 gives ceil(3.5) - 2 = 2 instead of ceil(2.5) = 3.
            damage -= this.m_21124_(MobEffects.f_19603_).m_19564_() + 1;
        }
        if (damage > 0) {
            this.m_6469_(source, damage);
            return true;
        }
        return false;
    }

    @Nullable
    public DamageSource m_21225_() {
        if (this.m_9236_().m_46467_() - this.lastDamageStamp > 40L) {
            this.lastDamageSource = null;
        }
        return this.lastDamageSource;
    }

    @Nullable
    public LivingEntity m_21232_() {
        if (this.f_20888_ != null) {
            return this.f_20888_;
        }
        return this.lastHurtByMob;
    }

    @Nullable
    public LivingEntity m_21188_() {
        return this.lastHurtByMob;
    }

    public int m_21213_() {
        return this.lastHurtByMobTimestamp;
    }

    public void m_6598_(@Nullable Player player) {
        this.f_20888_ = player;
        this.f_20889_ = 100;
    }

    public void m_6703_(@Nullable LivingEntity entity) {
        this.lastHurtByMob = entity;
        this.lastHurtByMobTimestamp = this.f_19797_;
    }

    @Nullable
    public LivingEntity m_21214_() {
        return this.lastHurtMob;
    }

    public int m_21215_() {
        return this.lastHurtMobTimestamp;
    }

    public void m_21335_(Entity entity) {
        this.lastHurtMob = entity instanceof LivingEntity living ? living : null;
        this.lastHurtMobTimestamp = this.f_19797_;
    }

    public boolean m_7327_(Entity target) {
        this.m_21335_(target);
        return false;
    }

    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != this.m_9236_()) {
            return false;
        }
        Vec3 from = new Vec3(this.m_20185_(), this.m_20188_(), this.m_20189_());
        Vec3 to = new Vec3(other.m_20185_(), other.m_20188_(), other.m_20189_());
        if (to.m_82554_(from) > 128.0D) {
            return false;
        }
        return this.m_9236_().m_45547_(new net.minecraft.world.level.ClipContext(from, to, net.minecraft.world.level.ClipContext.Block.COLLIDER, net.minecraft.world.level.ClipContext.Fluid.NONE, this)).m_6662_() == net.minecraft.world.phys.HitResult.Type.MISS;
    }

    // Forge event hooks: attack, hurt, damage and death are posted on the Forge bus.
    private boolean onLivingAttack(DamageSource source, float amount) {
        return !MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount));
    }

    private float onLivingHurt(DamageSource source, float amount) {
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        return MinecraftForge.EVENT_BUS.post(event) ? 0.0F : event.getAmount();
    }

    private float onLivingDamage(DamageSource source, float amount) {
        LivingDamageEvent event = new LivingDamageEvent(this, source, amount);
        return MinecraftForge.EVENT_BUS.post(event) ? 0.0F : event.getAmount();
    }

    private boolean onLivingDeath(DamageSource source) {
        return !MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
    }

    // ---- equipment and hands

    public abstract Iterable<ItemStack> m_6168_();

    public abstract ItemStack m_6844_(EquipmentSlot slot);

    public abstract void m_8061_(EquipmentSlot slot, ItemStack stack);

    public abstract HumanoidArm m_5737_();

    public ItemStack m_21205_() {
        return this.m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return this.m_6844_(EquipmentSlot.OFFHAND);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        if (hand == InteractionHand.MAIN_HAND) {
            return this.m_6844_(EquipmentSlot.MAINHAND);
        } else if (hand == InteractionHand.OFF_HAND) {
            return this.m_6844_(EquipmentSlot.OFFHAND);
        }
        throw new IllegalArgumentException("Invalid hand " + hand);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            this.m_8061_(EquipmentSlot.MAINHAND, stack);
        } else if (hand == InteractionHand.OFF_HAND) {
            this.m_8061_(EquipmentSlot.OFFHAND, stack);
        } else {
            throw new IllegalArgumentException("Invalid hand " + hand);
        }
    }

    public void m_21166_(EquipmentSlot slot) {
        // Every slot but the main hand sends event 48 here; Minecraft sends 48 only for the off
        // hand and 49 to 52 for the armor slots.
        this.m_9236_().m_7605_(this, (byte) (slot == EquipmentSlot.MAINHAND ? 47 : 48));
    }

    public void m_6674_(InteractionHand hand) {
        this.m_21011_(hand, false);
    }

    public void m_21011_(InteractionHand hand, boolean updateSelf) {
        // updateSelf is ignored: Minecraft's server also sends the swing to watching players, and
        // to this entity's own client when updateSelf is true; this stub sends nothing.
        if (!this.f_20911_ || this.f_20913_ >= 3 || this.f_20913_ < 0) {
            this.f_20913_ = -1;
            this.f_20911_ = true;
            this.f_20912_ = hand;
        }
    }

    public boolean m_6117_() {
        return !this.f_20935_.m_41619_();
    }

    public InteractionHand m_7655_() {
        return this.f_20912_ == null ? InteractionHand.MAIN_HAND : this.f_20912_;
    }

    public ItemStack m_21211_() {
        return this.f_20935_;
    }

    public int m_21212_() {
        return this.f_20936_;
    }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = this.m_21120_(hand);
        if (!stack.m_41619_() && !this.m_6117_()) {
            net.minecraftforge.event.entity.living.LivingEntityUseItemEvent.Start start = new net.minecraftforge.event.entity.living.LivingEntityUseItemEvent.Start(this, stack, stack.m_41779_());
            if (MinecraftForge.EVENT_BUS.post(start) || start.getDuration() < 0) {
                return;
            }
            this.f_20935_ = stack;
            this.f_20936_ = start.getDuration();
            this.f_20912_ = hand;
        }
    }

    protected void m_8095_() {
        if (!this.m_9236_().m_5776_() || this.m_6117_()) {
            InteractionHand hand = this.m_7655_();
            if (!this.f_20935_.equals(this.m_21120_(hand))) {
                this.m_21253_();
            } else if (!this.f_20935_.m_41619_() && this.m_6117_()) {
                ItemStack copy = this.f_20935_.m_41777_();
                ItemStack result = this.f_20935_.m_41671_(this.m_9236_(), this);
                net.minecraftforge.event.entity.living.LivingEntityUseItemEvent.Finish finish = new net.minecraftforge.event.entity.living.LivingEntityUseItemEvent.Finish(this, copy, this.m_21212_(), result);
                MinecraftForge.EVENT_BUS.post(finish);
                result = finish.getResultStack();
                if (result != this.f_20935_) {
                    this.m_21008_(hand, result);
                }
                this.m_5810_();
            }
        }
    }

    public void m_21253_() {
        if (!this.f_20935_.m_41619_() && !MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingEntityUseItemEvent.Stop(this, this.f_20935_, this.m_21212_()))) {
            this.f_20935_.m_41674_(this.m_9236_(), this, this.m_21212_());
        }
        this.m_5810_();
    }

    public void m_5810_() {
        this.f_20935_ = ItemStack.f_41583_;
        this.f_20936_ = 0;
    }

    public boolean m_5803_() {
        return this.m_20089_() == Pose.SLEEPING;
    }

    public ItemStack m_5584_(Level level, ItemStack stack) {
        if (stack.m_41614_()) {
            net.minecraft.world.food.FoodProperties food = stack.getFoodProperties(this);
            if (food != null && !level.m_5776_()) {
                for (net.minecraft.world.food.FoodProperties.FoodEffect effect : food.effects()) {
                    if (effect.effect() != null && level.f_46441_.m_188501_() < effect.probability()) {
                        this.m_7292_(new MobEffectInstance(effect.effect().get()));
                    }
                }
            }
            if (!(this instanceof Player player) || !player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
        }
        return stack;
    }

    public boolean m_6147_() {
        // Always false here; Minecraft checks whether the block at the entity's feet is climbable,
        // such as a ladder or vines.
        return false;
    }

    public boolean m_6162_() {
        return false;
    }

    public boolean m_21255_() {
        return this.fallFlying;
    }

    protected void m_21254_(boolean fallFlying) {
        this.fallFlying = fallFlying;
    }

    @Override
    public boolean m_6087_() {
        return !this.m_213877_();
    }

    @Override
    public boolean m_6094_() {
        return this.m_6084_() && !this.m_5833_();
    }

    public boolean m_6097_() {
        return true;
    }

    public boolean m_6779_(LivingEntity target) {
        return target instanceof Player && this.m_9236_().m_46791_() == net.minecraft.world.Difficulty.PEACEFUL ? false : target.m_142066_();
    }

    public boolean m_142066_() {
        // Minecraft asks here that the entity be alive and not a spectator; this stub asks m_6097_
        // instead, so a dead entity still counts.
        return !this.m_20147_() && this.m_6097_();
    }

    @Override
    public void m_8127_() {
        super.m_8127_();
    }

    public net.minecraft.resources.ResourceLocation m_5743_() {
        return this.m_6095_().m_20677_();
    }

    @Nullable
    public LivingEntity m_6688_() {
        return null;
    }

    protected void m_274498_(Player rider, Vec3 input) {
    }

    protected Vec3 m_274312_(Player rider, Vec3 input) {
        return input;
    }

    protected float m_245547_(Player rider) {
        return this.m_6113_();
    }
}
