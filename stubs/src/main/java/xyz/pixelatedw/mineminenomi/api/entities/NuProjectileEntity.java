// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity (plain: an ability projectile: flies, lives a set number of ticks, hurts what it hits and runs the addon's callbacks).
package xyz.pixelatedw.mineminenomi.api.entities;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

public class NuProjectileEntity extends ThrowableProjectile {

    @FunctionalInterface
    public interface ITickEvent {
        void onTick();
    }

    @FunctionalInterface
    public interface IOnEntityImpactEvent {
        void onImpact(EntityHitResult hit);
    }

    @FunctionalInterface
    public interface IOnBlockImpactEvent {
        void onImpact(BlockHitResult hit);
    }

    private record Prioritized<T>(int priority, T event) {
    }

    private final List<Prioritized<ITickEvent>> tickEvents = new ArrayList<>();
    private final List<Prioritized<IOnEntityImpactEvent>> entityHitEvents = new ArrayList<>();
    private final List<Prioritized<IOnBlockImpactEvent>> blockHitEvents = new ArrayList<>();

    private float damage;
    private int maxLife = 64;
    private int life = 64;
    private float gravity = 0.0001F;
    private boolean physical;
    private boolean passThroughEntities;
    private boolean passThroughBlocks;
    private double collisionX;
    private double collisionY;
    private double collisionZ;
    @Nullable
    private AbilityCore<?> core;
    @Nullable
    private IAbility parent;
    @Nullable
    private SourceElement element;
    @Nullable
    private SourceHakiNature hakiNature;
    @Nullable
    private SourceType[] types;

    public NuProjectileEntity(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    public NuProjectileEntity(EntityType<? extends ThrowableProjectile> type, Level level, LivingEntity owner, IAbility ability) {
        this(type, level, owner, ability == null ? null : ability.getCore());
        this.parent = ability;
    }

    /** A shot whose hits are made of the given element, haki nature and kinds. */
    public NuProjectileEntity(EntityType<? extends ThrowableProjectile> type, Level level, LivingEntity owner, @Nullable IAbility ability,
            SourceElement element, SourceHakiNature hakiNature, SourceType... types) {
        this(type, level, owner, ability);
        this.element = element;
        this.hakiNature = hakiNature;
        this.types = types;
    }

    public NuProjectileEntity(EntityType<? extends ThrowableProjectile> type, Level level, LivingEntity owner, @Nullable AbilityCore<?> core) {
        super(type, level);
        this.core = core;
        this.m_5602_(owner);
        this.m_6034_(owner.m_20185_(), owner.m_20188_() - 0.1D, owner.m_20189_());
    }

    // ---- callbacks

    public void addTickEvent(int priority, ITickEvent event) {
        this.tickEvents.add(new Prioritized<>(priority, event));
        this.tickEvents.sort(Comparator.comparingInt(Prioritized::priority));
    }

    public void addEntityHitEvent(int priority, IOnEntityImpactEvent event) {
        this.entityHitEvents.add(new Prioritized<>(priority, event));
        this.entityHitEvents.sort(Comparator.comparingInt(Prioritized::priority));
    }

    public void addBlockHitEvent(int priority, IOnBlockImpactEvent event) {
        this.blockHitEvents.add(new Prioritized<>(priority, event));
        this.blockHitEvents.sort(Comparator.comparingInt(Prioritized::priority));
    }

    // ---- state

    @Nullable
    public LivingEntity getOwner() {
        return this.m_19749_() instanceof LivingEntity living ? living : null;
    }

    @Nullable
    public AbilityCore<?> getCore() {
        return this.core;
    }

    /** The ability that shot this projectile, if any. */
    public Optional<IAbility> getParent() {
        return Optional.ofNullable(this.parent);
    }

    public float getDamage() {
        return this.damage;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public int getMaxLife() {
        return this.maxLife;
    }

    /** Sets how many ticks the projectile lives, and starts it over. */
    public void setMaxLife(int maxLife) {
        this.maxLife = maxLife;
        this.life = maxLife;
    }

    /** Ticks left to live. */
    public int getLife() {
        return this.life;
    }

    public void setLife(int life) {
        this.life = life;
    }

    public void setGravity(float gravity) {
        this.gravity = gravity;
    }

    public boolean isPhysical() {
        return this.physical;
    }

    /** Marks the hits as physical contact (fists, weapons), which haki and logia rules look at. */
    public void setPhysical() {
        this.physical = true;
    }

    public void setPassThroughEntities() {
        this.setPassThroughEntities(true);
    }

    public void setPassThroughEntities(boolean pass) {
        this.passThroughEntities = pass;
    }

    public void setPassThroughBlocks() {
        this.setPassThroughBlocks(true);
    }

    public void setPassThroughBlocks(boolean pass) {
        this.passThroughBlocks = pass;
    }

    /** A box around the projectile that hits entities besides its own hitbox. */
    public void setEntityCollisionSize(double size) {
        this.setEntityCollisionSize(size, size, size);
    }

    public void setEntityCollisionSize(double x, double y, double z) {
        this.collisionX = x;
        this.collisionY = y;
        this.collisionZ = z;
    }

    public DamageSource getDamageSource() {
        LivingEntity owner = this.getOwner();
        DamageSource source = owner != null
                ? ModDamageSources.getInstance().ability(this, owner, this.core)
                : this.m_269291_().m_269104_(this, null);
        IDamageSourceHandler handler = IDamageSourceHandler.getHandler(source);
        if (this.types != null) {
            handler.setSourceTypes(this.types);
        }
        if (this.element != null) {
            handler.setElement(this.element);
        }
        if (this.hakiNature != null) {
            handler.setHakiNature(this.hakiNature);
        }
        if (this.physical) {
            if (!handler.hasType(SourceType.PHYSICAL)) {
                List<SourceType> types = new ArrayList<>(handler.getSourceTypes());
                types.add(SourceType.PHYSICAL);
                handler.setSourceTypes(types.toArray(new SourceType[0]));
            }
        }
        return source;
    }

    // ---- host hooks

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_213877_()) {
            return;
        }
        for (Prioritized<ITickEvent> event : new ArrayList<>(this.tickEvents)) {
            event.event().onTick();
        }
        if (!this.m_9236_().m_5776_()) {
            this.sweepEntities();
            if (--this.life <= 0 && !this.m_213877_()) {
                this.m_146870_();
            }
        }
    }

    /** Hits the entities inside the extra collision box, if one was set. */
    private void sweepEntities() {
        if (this.m_213877_() || (this.collisionX <= 0 && this.collisionY <= 0 && this.collisionZ <= 0)) {
            return;
        }
        AABB area = this.m_20191_().m_82377_(this.collisionX / 2.0D, this.collisionY / 2.0D, this.collisionZ / 2.0D);
        for (Entity target : this.m_9236_().m_6249_(this, area, this::m_5603_)) {
            if (this.m_213877_()) {
                return;
            }
            this.m_6532_(new EntityHitResult(target));
        }
    }

    @Override
    protected float m_7139_() {
        return this.gravity;
    }

    @Override
    protected boolean m_5603_(Entity target) {
        return target != this.m_19749_() && target.m_6087_() && !target.m_5833_() && super.m_5603_(target);
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        super.m_5790_(hit);
        if (this.m_9236_().m_5776_()) {
            return;
        }
        for (Prioritized<IOnEntityImpactEvent> event : new ArrayList<>(this.entityHitEvents)) {
            event.event().onImpact(hit);
        }
        Entity target = hit.m_82443_();
        if (this.damage > 0 && target instanceof LivingEntity) {
            target.m_6469_(this.getDamageSource(), this.damage);
        }
        if (!this.passThroughEntities) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_8060_(BlockHitResult hit) {
        super.m_8060_(hit);
        if (this.m_9236_().m_5776_()) {
            return;
        }
        for (Prioritized<IOnBlockImpactEvent> event : new ArrayList<>(this.blockHitEvents)) {
            event.event().onImpact(hit);
        }
        if (!this.passThroughBlocks) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        nbt.m_128350_("damage", this.damage);
        nbt.m_128405_("maxLife", this.maxLife);
        nbt.m_128405_("life", this.life);
        nbt.m_128350_("gravity", this.gravity);
        nbt.m_128379_("physical", this.physical);
    }

    @Override
    protected void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        this.damage = nbt.m_128457_("damage");
        this.maxLife = nbt.m_128451_("maxLife");
        this.life = nbt.m_128451_("life");
        this.gravity = nbt.m_128457_("gravity");
        this.physical = nbt.m_128471_("physical");
    }

    /** Extra data sent when the projectile appears on a client. */
    public void writeSpawnData(FriendlyByteBuf buffer) {
        buffer.writeFloat(this.gravity);
        buffer.writeInt(this.maxLife);
    }

    public void readSpawnData(FriendlyByteBuf buffer) {
        this.gravity = buffer.readFloat();
        this.setMaxLife(buffer.readInt());
    }
}
