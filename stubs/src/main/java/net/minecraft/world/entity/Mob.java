// Stand-in for Minecraft's net.minecraft.world.entity.Mob (plain: goals, target, navigation and equipment, ticked through the addon's overrides).
package net.minecraft.world.entity;

import java.util.Arrays;
import javax.annotation.Nullable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity implements Targeting {
    public int f_21363_;
    protected int f_21364_;
    protected LookControl f_21365_;
    protected MoveControl f_21342_;
    protected JumpControl f_21343_;
    protected PathNavigation f_21344_;
    public final GoalSelector f_21345_;
    public final GoalSelector f_21346_;
    @Nullable
    private LivingEntity target;
    private final Sensing sensing;
    private final ItemStack[] handItems = {ItemStack.f_41583_, ItemStack.f_41583_};
    private final ItemStack[] armorItems = {ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_};
    private boolean persistenceRequired;
    private final float[] handDropChances = {0.085F, 0.085F};
    private final float[] armorDropChances = {0.085F, 0.085F, 0.085F, 0.085F};
    private final java.util.Map<net.minecraft.world.level.pathfinder.BlockPathTypes, Float> pathfindingMalus = new java.util.HashMap<>();
    private boolean noAi;
    private boolean leftHanded;
    private boolean aggressive;
    private boolean canPickUpLoot;
    @Nullable
    private Entity leashHolder;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21345_ = new GoalSelector(null);
        this.f_21346_ = new GoalSelector(null);
        this.f_21365_ = new LookControl(this);
        this.f_21342_ = new MoveControl(this);
        this.f_21343_ = new JumpControl(this);
        this.f_21344_ = this.m_6037_(level);
        this.sensing = new Sensing(this);
        if (level != null && !level.m_5776_()) {
            this.m_8099_();
        }
    }

    protected void m_8099_() {
    }

    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0D).m_22266_(Attributes.f_22282_);
    }

    protected PathNavigation m_6037_(Level level) {
        return new GroundPathNavigation(this, level);
    }

    public LookControl m_21563_() {
        return this.f_21365_;
    }

    public MoveControl m_21566_() {
        return this.f_21342_;
    }

    public JumpControl m_21569_() {
        return this.f_21343_;
    }

    public PathNavigation m_21573_() {
        return this.f_21344_;
    }

    public Sensing m_21574_() {
        return this.sensing;
    }

    @Nullable
    @Override
    public LivingEntity m_5448_() {
        return this.target;
    }

    public void m_6710_(@Nullable LivingEntity target) {
        net.minecraftforge.event.entity.living.LivingChangeTargetEvent event = net.minecraftforge.common.ForgeHooks.onLivingChangeTarget(this, target, net.minecraftforge.event.entity.living.LivingChangeTargetEvent.LivingTargetType.MOB_TARGET);
        if (!event.isCanceled()) {
            this.target = event.getNewTarget();
        }
    }

    public boolean m_5912_() {
        return this.aggressive;
    }

    public void m_21561_(boolean aggressive) {
        this.aggressive = aggressive;
    }

    public void m_6863_(boolean baby) {
    }

    public boolean m_21525_() {
        return this.noAi;
    }

    public void m_21557_(boolean noAi) {
        this.noAi = noAi;
    }

    public boolean m_21531_() {
        return this.canPickUpLoot;
    }

    public void m_21530_() {
        this.persistenceRequired = true;
    }

    public boolean m_6785_(double distanceSq) {
        return true;
    }

    public void m_21391_(net.minecraft.world.entity.Entity target, float maxYaw, float maxPitch) {
        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        double dy = (target instanceof LivingEntity living ? living.m_20188_() : (target.m_20191_().f_82289_ + target.m_20191_().f_82292_) / 2.0D) - this.m_20188_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        float yaw = (float) (net.minecraft.util.Mth.m_14136_(dz, dx) * (180F / (float) Math.PI)) - 90.0F;
        float pitch = (float) (-(net.minecraft.util.Mth.m_14136_(dy, horizontal) * (180F / (float) Math.PI)));
        this.m_146926_(rotlerp(this.m_146909_(), pitch, maxPitch));
        this.m_146922_(rotlerp(this.m_146908_(), yaw, maxYaw));
    }

    private static float rotlerp(float from, float to, float max) {
        float diff = net.minecraft.util.Mth.m_14177_(to - from);
        return from + Math.max(-max, Math.min(max, diff));
    }

    public void m_21409_(EquipmentSlot slot, float chance) {
        if (slot.m_20743_() == EquipmentSlot.Type.HAND) {
            this.handDropChances[slot.m_20749_()] = chance;
        } else {
            this.armorDropChances[slot.m_20749_()] = chance;
        }
    }

    @Override
    protected void m_7472_(net.minecraft.world.damagesource.DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = this.m_6844_(slot);
            float chance = slot.m_20743_() == EquipmentSlot.Type.HAND ? this.handDropChances[slot.m_20749_()] : this.armorDropChances[slot.m_20749_()];
            boolean guaranteed = chance > 1.0F;
            // Items with Curse of Vanishing are dropped here like any other item, whereas
            // Minecraft's Mob never drops them.
            if (!stack.m_41619_() && (recentlyHit || guaranteed) && Math.max(this.f_19796_.m_188501_() - looting * 0.01F, 0.0F) < chance) {
                if (!guaranteed && stack.m_41763_()) {
                    stack.m_41721_(stack.m_41776_() - this.f_19796_.m_188503_(1 + this.f_19796_.m_188503_(Math.max(stack.m_41776_() - 3, 1))));
                }
                this.m_19983_(stack);
                this.m_8061_(slot, ItemStack.f_41583_);
            }
        }
    }

    public void m_21441_(net.minecraft.world.level.pathfinder.BlockPathTypes type, float malus) {
        this.pathfindingMalus.put(type, malus);
    }

    public float m_21439_(net.minecraft.world.level.pathfinder.BlockPathTypes type) {
        Float malus = this.pathfindingMalus.get(type);
        // A path type with no stored malus gives 0 in this stub, whereas Minecraft's Mob falls
        // back to that path type's own default malus.
        return malus == null ? 0.0F : malus;
    }

    public int m_8132_() {
        return 40;
    }

    public int m_8085_() {
        return 75;
    }

    /**
     * Empty in this stub, whereas Minecraft's Mob plays the sound from m_7515_ when it is not
     * null.
     */
    public void m_8032_() {
    }

    // ---- leash

    public boolean m_21523_() {
        return this.leashHolder != null;
    }

    public boolean m_6573_(Player player) {
        return !this.m_21523_() && !(this instanceof net.minecraft.world.entity.monster.Enemy);
    }

    public void m_21455_(boolean sendPacket, boolean dropLead) {
        // This stub ignores both arguments and only forgets the holder, whereas Minecraft's Mob
        // can also drop a lead item and tell clients.
        this.leashHolder = null;
    }

    // ---- ticking

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().m_5776_() && this.f_19797_ % 5 == 0) {
            this.m_8022_();
        }
    }

    protected void m_8022_() {
        boolean notControlled = !(this.m_6688_() instanceof Mob);
        boolean notInBoat = !(this.m_20202_() instanceof net.minecraft.world.entity.vehicle.Boat);
        this.f_21345_.m_25360_(net.minecraft.world.entity.ai.goal.Goal.Flag.MOVE, notControlled);
        this.f_21345_.m_25360_(net.minecraft.world.entity.ai.goal.Goal.Flag.JUMP, notControlled && notInBoat);
        this.f_21345_.m_25360_(net.minecraft.world.entity.ai.goal.Goal.Flag.LOOK, notControlled);
    }

    @Nullable
    protected net.minecraft.sounds.SoundEvent m_7515_() {
        return null;
    }

    @Override
    protected final void m_6140_() {
        if (this.noAi) {
            return;
        }
        this.sensing.m_26789_();
        int tick = this.f_19797_ + this.m_19879_();
        if (tick % 2 != 0 && this.f_19797_ > 1) {
            this.f_21346_.m_186081_(false);
            this.f_21345_.m_186081_(false);
        } else {
            this.f_21346_.m_25373_();
            this.f_21345_.m_25373_();
        }
        this.f_21344_.m_7638_();
        this.m_8024_();
        this.f_21342_.m_8126_();
        this.f_21365_.m_8128_();
        this.f_21343_.m_8124_();
    }

    protected void m_8024_() {
    }

    @Override
    public void m_8107_() {
        // Only the LivingEntity step runs in this stub, whereas Minecraft's Mob also picks up
        // nearby item entities here when it may pick up loot.
        super.m_8107_();
    }

    @Override
    protected float m_5632_(float bodyRot, float headTurn) {
        return super.m_5632_(bodyRot, headTurn);
    }

    // ---- combat and interaction

    @Override
    public boolean m_7327_(Entity target) {
        // This stub adds no enchantment damage or knockback bonus, sets nothing alight from Fire
        // Aspect and never disables a player's shield, unlike Minecraft's Mob.
        float damage = (float) this.m_21133_(Attributes.f_22281_);
        float knockback = (float) this.m_21133_(Attributes.f_22282_);
        boolean hurt = target.m_6469_(this.m_269291_().m_269333_(this), damage);
        if (hurt) {
            if (knockback > 0.0F && target instanceof LivingEntity living) {
                living.m_147240_(knockback * 0.5F, net.minecraft.util.Mth.m_14031_(this.m_146908_() * ((float) Math.PI / 180F)), -net.minecraft.util.Mth.m_14089_(this.m_146908_() * ((float) Math.PI / 180F)));
                this.m_20256_(this.m_20184_().m_82542_(0.6D, 1.0D, 0.6D));
            }
            this.m_21335_(target);
        }
        return hurt;
    }

    @Override
    public final InteractionResult m_6096_(Player player, InteractionHand hand) {
        if (!this.m_6084_()) {
            return InteractionResult.PASS;
        }
        // Minecraft's Mob first handles leads, name tags and spawn eggs, whereas this stub passes
        // every living mob's interaction straight to m_6071_.
        return this.m_6071_(player, hand);
    }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    // ---- equipment

    @Override
    public Iterable<ItemStack> m_6168_() {
        return Arrays.asList(this.armorItems);
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return slot.m_20743_() == EquipmentSlot.Type.HAND ? this.handItems[slot.m_20749_()] : this.armorItems[slot.m_20749_()];
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot.m_20743_() == EquipmentSlot.Type.HAND) {
            this.handItems[slot.m_20749_()] = stack;
        } else {
            this.armorItems[slot.m_20749_()] = stack;
        }
    }

    @Override
    public HumanoidArm m_5737_() {
        // Nothing in this stub sets leftHanded, so the result is always RIGHT, whereas Minecraft's
        // Mob can be made left-handed.
        return this.leftHanded ? HumanoidArm.LEFT : HumanoidArm.RIGHT;
    }

    @Override
    public int m_213860_() {
        // This stub gives f_21364_ unchanged, whereas Minecraft's Mob adds a random bonus for each
        // item it wears or holds when that value is above zero.
        return this.f_21364_;
    }
}
