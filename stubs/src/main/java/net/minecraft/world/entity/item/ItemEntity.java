// Stand-in for Minecraft's net.minecraft.world.entity.item.ItemEntity (plain: a dropped stack that falls, ages out and is picked up by players who touch it).
package net.minecraft.world.entity.item;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity implements TraceableEntity {
    private ItemStack item = ItemStack.f_41583_;
    private int age;
    private int pickupDelay;
    private int health = 5;
    @Nullable
    private UUID thrower;
    @Nullable
    private UUID target;
    public int lifespan = 6000;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
        this.m_146922_(this.f_19796_.m_188501_() * 360.0F);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z, stack, level.f_46441_.m_188500_() * 0.2D - 0.1D, 0.2D, level.f_46441_.m_188500_() * 0.2D - 0.1D);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.f_20461_, level);
        this.m_6034_(x, y, z);
        this.m_20334_(dx, dy, dz);
        this.m_32045_(stack);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        if (this.m_32055_().m_41619_()) {
            this.m_146870_();
            return;
        }
        if (this.m_32055_().m_41720_().onEntityItemUpdate(this.m_32055_(), this)) {
            return;
        }
        super.m_8119_();
        if (this.pickupDelay > 0 && this.pickupDelay != 32767) {
            --this.pickupDelay;
        }
        if (!this.m_20068_()) {
            // Always pulls down, with none of Minecraft's floating in water or lava.
            this.m_20256_(this.m_20184_().m_82520_(0.0D, -0.04D, 0.0D));
        }
        this.m_6478_(MoverType.SELF, this.m_20184_());
        float friction = this.m_20096_() ? 0.6F * 0.98F : 0.98F;
        this.m_20256_(this.m_20184_().m_82542_(friction, 0.98D, friction));
        if (this.age != -32768) {
            ++this.age;
        }
        if (!this.m_9236_().m_5776_()) {
            if (this.pickupDelay == 0) {
                for (Player player : this.m_9236_().m_45976_(Player.class, this.m_20191_().m_82377_(1.0D, 0.5D, 1.0D))) {
                    this.m_6123_(player);
                    if (this.m_213877_()) {
                        break;
                    }
                }
            }
            if (this.age >= this.lifespan) {
                // Discards at lifespan without Forge's expire event, which can extend the
                // lifespan; nearby stacks are also never merged here.
                this.m_146870_();
            }
        }
    }

    public void m_6123_(Player player) {
        if (this.m_9236_().m_5776_() || this.pickupDelay > 0) {
            return;
        }
        // Here only the target player may take the item; Minecraft also lets any player take it in
        // the last 200 ticks of its lifespan.
        if (this.target != null && !this.target.equals(player.m_20148_())) {
            return;
        }
        net.minecraftforge.event.entity.player.EntityItemPickupEvent event = new net.minecraftforge.event.entity.player.EntityItemPickupEvent(player, this);
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        ItemStack stack = this.m_32055_();
        int count = stack.m_41613_();
        // Unlike Minecraft, a successful pickup awards no stat, plays no take animation and fires
        // no follow-up pickup event.
        if (event.getResult() == net.minecraftforge.eventbus.api.Event.Result.ALLOW || player.m_150109_().m_36054_(stack)) {
            if (stack.m_41619_()) {
                this.m_146870_();
                stack.m_41764_(count);
            }
        }
    }

    @Override
    public boolean m_6469_(net.minecraft.world.damagesource.DamageSource source, float amount) {
        // Nether stars are not spared from explosions here, as they are in Minecraft.
        if (this.m_6673_(source) || this.m_9236_().m_5776_()) {
            return false;
        }
        this.m_5834_();
        this.health = (int) (this.health - amount);
        if (this.health <= 0) {
            this.m_32055_().m_41720_().onDestroyed(this, source);
            this.m_146870_();
        }
        return true;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128376_("Health", (short) this.health);
        tag.m_128376_("Age", (short) this.age);
        tag.m_128376_("PickupDelay", (short) this.pickupDelay);
        tag.m_128405_("Lifespan", this.lifespan);
        if (this.thrower != null) {
            tag.m_128362_("Thrower", this.thrower);
        }
        if (this.target != null) {
            tag.m_128362_("Owner", this.target);
        }
        if (!this.m_32055_().m_41619_()) {
            tag.m_128365_("Item", this.m_32055_().m_41739_(new CompoundTag()));
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        this.health = tag.m_128448_("Health");
        this.age = tag.m_128448_("Age");
        if (tag.m_128441_("PickupDelay")) {
            this.pickupDelay = tag.m_128448_("PickupDelay");
        }
        if (tag.m_128441_("Lifespan")) {
            this.lifespan = tag.m_128451_("Lifespan");
        }
        if (tag.m_128403_("Owner")) {
            this.target = tag.m_128342_("Owner");
        }
        if (tag.m_128403_("Thrower")) {
            this.thrower = tag.m_128342_("Thrower");
        }
        this.m_32045_(ItemStack.m_41712_(tag.m_128469_("Item")));
        if (this.m_32055_().m_41619_()) {
            this.m_146870_();
        }
    }

    @Override
    public Component m_7755_() {
        Component name = this.m_7770_();
        return name != null ? name : Component.m_237115_(this.m_32055_().m_41778_());
    }

    @Override
    public boolean m_6097_() {
        return false;
    }

    public ItemStack m_32055_() {
        return this.item;
    }

    public void m_32045_(ItemStack stack) {
        this.item = stack;
    }

    @Nullable
    @Override
    public Entity m_19749_() {
        if (this.thrower != null && this.m_9236_() instanceof net.minecraft.server.level.ServerLevel level) {
            return level.m_8791_(this.thrower);
        }
        return null;
    }

    public void m_32052_(@Nullable UUID thrower) {
        this.thrower = thrower;
    }

    public int m_32059_() {
        return this.age;
    }

    public void m_32060_() {
        this.pickupDelay = 10;
    }

    public void m_32010_(int delay) {
        this.pickupDelay = delay;
    }

    public boolean m_32063_() {
        return this.pickupDelay > 0;
    }
}
