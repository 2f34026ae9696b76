// Stand-in for Minecraft's net.minecraft.world.entity.Entity (plain: keeps state, runs the addon's overrides).
package net.minecraft.world.entity;

import com.google.common.collect.ImmutableList;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.Nameable;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;

public abstract class Entity extends net.minecraftforge.common.capabilities.CapabilityProvider<Entity> implements Nameable, net.minecraft.commands.CommandSource {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static double viewScale = 1.0D;
    private final EntityType<?> type;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private Level level;
    protected UUID f_19820_ = UUID.randomUUID();
    protected final SynchedEntityData f_19804_;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    public int f_19797_;
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    public double f_19790_;
    public double f_19791_;
    public double f_19792_;
    private double x;
    private double y;
    private double z;
    private Vec3 position = Vec3.f_82478_;
    private BlockPos blockPosition;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    public float f_19859_;
    public float f_19860_;
    private AABB bb;
    private boolean onGround;
    public boolean f_19862_;
    public boolean f_19863_;
    public boolean f_19864_;
    public boolean f_19794_;
    public float f_19789_;
    public int f_19802_;
    public boolean f_19812_;
    public boolean f_19811_;
    public boolean f_146808_;
    public boolean f_146809_;
    private EntityDimensions dimensions;
    private float eyeHeight;
    private Pose pose = Pose.STANDING;
    private RemovalReason removalReason;
    private int remainingFireTicks = -this.m_6101_();
    private int airSupply = this.m_6062_();
    private int ticksFrozen;
    /**
     * These flags are plain fields in this stub; the public class keeps most of them, along with
     * air, pose, custom name and frozen ticks, in synced entity data.
     */
    private boolean noGravity;
    private boolean invulnerable;
    private boolean invisible;
    private boolean sprinting;
    private boolean shiftKeyDown;
    private boolean swimming;
    private boolean glowing;
    private boolean silent;
    private float maxUpStep;
    private final Set<String> tags = new HashSet<>();
    private ImmutableList<Entity> passengers = ImmutableList.of();
    @Nullable
    private Entity vehicle;
    private boolean isAddedToWorld;
    @Nullable
    private java.util.Collection<ItemEntity> captureDrops;
    @Nullable
    private Component customName;
    private boolean customNameVisible;
    private CompoundTag persistentData;
    protected Vec3 stuckSpeedMultiplier = Vec3.f_82478_;

    public Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.level = level;
        this.dimensions = type.m_20680_();
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
        this.m_6034_(0.0D, 0.0D, 0.0D);
        this.eyeHeight = this.m_6380_(Pose.STANDING, this.dimensions);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.EntityEvent.EntityConstructing(this));
        this.gatherCapabilities();
    }

    // ---- identity, level, data

    public EntityType<?> m_6095_() {
        return this.type;
    }

    public int m_19879_() {
        return this.id;
    }

    public void m_20234_(int id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return this.f_19820_;
    }

    public void m_20084_(UUID uuid) {
        this.f_19820_ = uuid;
    }

    public String m_20149_() {
        return this.f_19820_.toString();
    }

    public Level m_9236_() {
        return this.level;
    }

    public void m_284535_(Level level) {
        this.level = level;
    }

    @Nullable
    public MinecraftServer m_20194_() {
        return this.level.m_7654_();
    }

    public DamageSources m_269291_() {
        return this.level.m_269111_();
    }

    public RandomSource m_217043_() {
        return this.f_19796_;
    }

    public SynchedEntityData m_20088_() {
        return this.f_19804_;
    }

    protected abstract void m_8097_();

    /**
     * Empty here; the public class resizes when the synced pose changes, which this stub does
     * directly in the pose setter instead.
     */
    public void m_7350_(EntityDataAccessor<?> key) {
    }

    public void m_269505_(List<SynchedEntityData.DataValue<?>> values) {
    }

    public Set<String> m_19880_() {
        return this.tags;
    }

    public boolean m_20049_(String tag) {
        return this.tags.size() < 1024 && this.tags.add(tag);
    }

    /**
     * Only the removal reason is checked here; the public class also refuses to save passengers,
     * and vehicles carrying exactly one player.
     */
    public boolean m_142391_() {
        return this.removalReason == null || this.removalReason.m_146966_();
    }

    // ---- ticking

    public void m_8119_() {
        this.m_6075_();
    }

    /**
     * Keeps only the old position and rotation, the boarding countdown, the server-side fire
     * countdown and the below-world check; the public base tick also handles fluids, swimming,
     * lava, portals and freezing.
     */
    public void m_6075_() {
        this.f_19854_ = this.x;
        this.f_19855_ = this.y;
        this.f_19856_ = this.z;
        this.f_19859_ = this.yRot;
        this.f_19860_ = this.xRot;
        if (this.f_19802_ > 0) {
            --this.f_19802_;
        }
        if (this.m_146895_() == null && !this.passengers.isEmpty()) {
            this.passengers = ImmutableList.of();
        }
        if (!this.level.m_5776_()) {
            if (this.remainingFireTicks > 0) {
                if (this.m_5825_()) {
                    this.remainingFireTicks = Math.max(0, this.remainingFireTicks - 4);
                } else {
                    if (this.remainingFireTicks % 20 == 0 && !this.m_20077_()) {
                        this.m_6469_(this.m_269291_().m_269549_(), 1.0F);
                    }
                    --this.remainingFireTicks;
                }
                if (this.m_20070_()) {
                    this.m_20095_();
                }
            }
        }
        if (this.m_20186_() < this.level.m_141937_() - 64) {
            this.m_6088_();
        }
    }

    protected void m_6088_() {
        this.m_146870_();
    }

    public void m_146867_() {
        this.f_19790_ = this.x;
        this.f_19791_ = this.y;
        this.f_19792_ = this.z;
        this.f_19854_ = this.x;
        this.f_19855_ = this.y;
        this.f_19856_ = this.z;
        this.f_19859_ = this.yRot;
        this.f_19860_ = this.xRot;
    }

    public void m_6083_() {
        this.m_20256_(Vec3.f_82478_);
        this.m_8119_();
        if (this.m_20159_()) {
            this.m_20202_().m_7332_(this);
        }
    }

    // ---- position

    public double m_20185_() {
        return this.x;
    }

    public double m_20186_() {
        return this.y;
    }

    public double m_20189_() {
        return this.z;
    }

    public double m_20227_(double scale) {
        return this.y + this.m_20206_() * scale;
    }

    public double m_20188_() {
        return this.y + this.eyeHeight;
    }

    public int m_146903_() {
        return this.m_20183_().m_123341_();
    }

    public int m_146904_() {
        return this.m_20183_().m_123342_();
    }

    public int m_146907_() {
        return this.m_20183_().m_123343_();
    }

    public Vec3 m_20182_() {
        return this.position;
    }

    public BlockPos m_20183_() {
        if (this.blockPosition == null) {
            this.blockPosition = BlockPos.m_274561_(this.x, this.y, this.z);
        }
        return this.blockPosition;
    }

    public BlockPos m_20097_() {
        return BlockPos.m_274561_(this.x, this.y - 0.2D, this.z);
    }

    public BlockState m_20075_() {
        return this.level.m_8055_(this.m_20183_());
    }

    public Vec3 m_146892_() {
        return new Vec3(this.x, this.m_20188_(), this.z);
    }

    public Vec3 m_20299_(float partialTicks) {
        double px = Mth.m_14139_(partialTicks, this.f_19854_, this.x);
        double py = Mth.m_14139_(partialTicks, this.f_19855_, this.y) + this.eyeHeight;
        double pz = Mth.m_14139_(partialTicks, this.f_19856_, this.z);
        return new Vec3(px, py, pz);
    }

    public Vec3 m_20318_(float partialTicks) {
        double px = Mth.m_14139_(partialTicks, this.f_19854_, this.x);
        double py = Mth.m_14139_(partialTicks, this.f_19855_, this.y);
        double pz = Mth.m_14139_(partialTicks, this.f_19856_, this.z);
        return new Vec3(px, py, pz);
    }

    /**
     * No level callback hears of the move here, unlike the public class, where that callback keeps
     * the entity's section tracking up to date.
     */
    public final void m_20343_(double x, double y, double z) {
        if (this.x != x || this.y != y || this.z != z) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.position = new Vec3(x, y, z);
            this.blockPosition = null;
        }
    }

    public void m_6034_(double x, double y, double z) {
        this.m_20343_(x, y, z);
        this.m_20011_(this.m_142242_());
    }

    public void m_146884_(Vec3 pos) {
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public void m_20219_(Vec3 pos) {
        this.m_6027_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.m_6034_(x, y, z);
        this.m_146922_(yRot);
        this.m_146926_(xRot);
        this.m_146867_();
    }

    public void m_6027_(double x, double y, double z) {
        this.m_7678_(x, y, z, this.yRot, this.xRot);
        for (Entity passenger : this.passengers) {
            this.m_7332_(passenger);
        }
    }

    public void m_6021_(double x, double y, double z) {
        this.m_6027_(x, y, z);
    }

    public void m_6453_(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) {
        this.m_6034_(x, y, z);
        this.m_19915_(yRot, xRot);
    }

    protected void m_19915_(float yRot, float xRot) {
        this.m_146922_(yRot % 360.0F);
        this.m_146926_(xRot % 360.0F);
    }

    public AABB m_20191_() {
        return this.bb;
    }

    public void m_20011_(AABB bb) {
        this.bb = bb;
    }

    protected AABB m_142242_() {
        return this.dimensions.m_20393_(this.position);
    }

    public AABB m_6921_() {
        return this.m_20191_();
    }

    public double m_20280_(Entity other) {
        return this.m_20275_(other.x, other.y, other.z);
    }

    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20238_(Vec3 pos) {
        return this.m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(this.m_20280_(other));
    }

    // ---- motion

    public Vec3 m_20184_() {
        return this.deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        this.m_20256_(new Vec3(x, y, z));
    }

    public void m_5997_(double x, double y, double z) {
        this.m_20256_(this.deltaMovement.m_82520_(x, y, z));
        this.f_19864_ = true;
    }

    public void m_7334_(Entity other) {
        if (!this.m_20365_(other) && !other.f_19794_ && !this.f_19794_) {
            double dx = other.x - this.x;
            double dz = other.z - this.z;
            double max = Math.max(Math.abs(dx), Math.abs(dz));
            if (max >= 0.01D) {
                max = Math.sqrt(max);
                dx /= max;
                dz /= max;
                double scale = Math.min(1.0D, 1.0D / max) * 0.05D;
                dx *= scale;
                dz *= scale;
                if (!this.m_20160_() && this.m_6094_()) {
                    this.m_5997_(-dx, 0.0D, -dz);
                }
                if (!other.m_20160_() && other.m_6094_()) {
                    other.m_5997_(dx, 0.0D, dz);
                }
            }
        }
    }

    /**
     * Moves by the motion as vanilla does: the motion is clipped against the collision shapes of the blocks in the box
     * swept along it (Y first, then the larger of X and Z last), stepping up by the step height when blocked
     * sideways on the ground; then the collision flags, the fall (distance or damage) and the motion into what was
     * hit are updated, and the blocks the box ends up in act on the entity. A block that made the entity stuck last
     * time (a web) scales this move down once and stops the motion.
     */
    public void m_6478_(MoverType type, Vec3 motion) {
        // The mover type is ignored here; the public class also limits piston pushes.
        if (this.f_19794_) {
            this.m_6034_(this.x + motion.f_82479_, this.y + motion.f_82480_, this.z + motion.f_82481_);
            return;
        }
        if (this.stuckSpeedMultiplier.m_82556_() > 1.0E-7D) {
            motion = motion.m_82559_(this.stuckSpeedMultiplier);
            this.stuckSpeedMultiplier = Vec3.f_82478_;
            this.m_20256_(Vec3.f_82478_);
        }
        Vec3 moved = this.collide(motion);
        if (moved.m_82556_() > 1.0E-7D) {
            this.m_6034_(this.x + moved.f_82479_, this.y + moved.f_82480_, this.z + moved.f_82481_);
        }
        boolean blockedX = !Mth.m_14082_(motion.f_82479_, moved.f_82479_);
        boolean blockedZ = !Mth.m_14082_(motion.f_82481_, moved.f_82481_);
        this.f_19862_ = blockedX || blockedZ;
        this.f_19863_ = motion.f_82480_ != moved.f_82480_;
        this.onGround = this.f_19863_ && motion.f_82480_ < 0.0D;
        BlockPos on = this.m_20097_();
        BlockState below = this.level.m_8055_(on);
        this.m_7840_(moved.f_82480_, this.onGround, below, on);
        if (this.m_213877_()) {
            return;
        }
        if (this.f_19862_) {
            Vec3 v = this.m_20184_();
            this.m_20334_(blockedX ? 0.0D : v.f_82479_, v.f_82480_, blockedZ ? 0.0D : v.f_82481_);
        }
        // Y motion is zeroed directly here; the public class lets the block below decide, so slime
        // blocks and beds bounce there but not in this stub.
        if (this.f_19863_) {
            Vec3 v = this.m_20184_();
            this.m_20334_(v.f_82479_, 0.0D, v.f_82481_);
        }
        if (this.onGround) {
            below.m_60734_().m_141947_(this.level, on, below, this);
            if (moved.f_82479_ != 0.0D || moved.f_82481_ != 0.0D) {
                this.m_7355_(on, below);
            }
        }
        // No block speed factor follows here, unlike the public class, which scales horizontal
        // motion by it so that soul sand and honey slow the entity.
        this.m_20101_();
    }

    /** The motion left after the block collisions, with vanilla's step up (Entity.collide). */
    private Vec3 collide(Vec3 motion) {
        AABB box = this.m_20191_();
        if (motion.m_82556_() == 0.0D) {
            return motion;
        }
        // Only block shapes are collected; the public collision also counts the world border and
        // entities that act as solid, such as boats and shulkers.
        List<AABB> shapes = this.blockCollisions(box.m_82369_(motion));
        Vec3 moved = collideWith(motion, box, shapes);
        boolean blockedX = motion.f_82479_ != moved.f_82479_;
        boolean blockedY = motion.f_82480_ != moved.f_82480_;
        boolean blockedZ = motion.f_82481_ != moved.f_82481_;
        float step = this.getStepHeight();
        if (step > 0.0F && (this.onGround || blockedY && motion.f_82480_ < 0.0D) && (blockedX || blockedZ)) {
            List<AABB> stepShapes = this.blockCollisions(box.m_82369_(motion).m_82363_(0.0D, step, 0.0D));
            Vec3 stepped = collideWith(new Vec3(motion.f_82479_, step, motion.f_82481_), box, stepShapes);
            Vec3 up = collideWith(new Vec3(0.0D, step, 0.0D), box.m_82363_(motion.f_82479_, 0.0D, motion.f_82481_), stepShapes);
            if (up.f_82480_ < step) {
                Vec3 across = collideWith(new Vec3(motion.f_82479_, 0.0D, motion.f_82481_), box.m_82383_(up), stepShapes).m_82549_(up);
                if (across.m_165925_() > stepped.m_165925_()) {
                    stepped = across;
                }
            }
            if (stepped.m_165925_() > moved.m_165925_()) {
                return stepped.m_82549_(collideWith(new Vec3(0.0D, -stepped.f_82480_ + motion.f_82480_, 0.0D), box.m_82383_(stepped), stepShapes));
            }
        }
        return moved;
    }

    /** The collision boxes (in level space) of the blocks touching a box. */
    private List<AABB> blockCollisions(AABB area) {
        List<AABB> boxes = new ArrayList<>();
        net.minecraft.world.phys.shapes.CollisionContext context = net.minecraft.world.phys.shapes.CollisionContext.m_82750_(this);
        int x0 = Mth.m_14107_(area.f_82288_ - 1.0E-7D) - 1;
        int x1 = Mth.m_14107_(area.f_82291_ + 1.0E-7D) + 1;
        int y0 = Mth.m_14107_(area.f_82289_ - 1.0E-7D) - 1;
        int y1 = Mth.m_14107_(area.f_82292_ + 1.0E-7D) + 1;
        int z0 = Mth.m_14107_(area.f_82290_ - 1.0E-7D) - 1;
        int z1 = Mth.m_14107_(area.f_82293_ + 1.0E-7D) + 1;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int bx = x0; bx <= x1; bx++) {
            for (int by = y0; by <= y1; by++) {
                for (int bz = z0; bz <= z1; bz++) {
                    cursor.m_122178_(bx, by, bz);
                    BlockState state = this.level.m_8055_(cursor);
                    if (state.m_60795_()) {
                        continue;
                    }
                    BlockPos pos = cursor.m_7949_();
                    for (AABB shape : state.m_60742_(this.level, pos, context).m_83299_()) {
                        AABB placed = shape.m_82386_(bx, by, bz);
                        if (placed.m_82381_(area)) {
                            boxes.add(placed);
                        }
                    }
                }
            }
        }
        return boxes;
    }

    /** Clips the motion against the boxes one axis at a time: Y, then the smaller of X and Z, then the larger. */
    private static Vec3 collideWith(Vec3 motion, AABB box, List<AABB> shapes) {
        double mx = motion.f_82479_;
        double my = motion.f_82480_;
        double mz = motion.f_82481_;
        if (my != 0.0D) {
            my = clip(Direction.Axis.Y, box, shapes, my);
            if (my != 0.0D) {
                box = box.m_82386_(0.0D, my, 0.0D);
            }
        }
        boolean zFirst = Math.abs(mx) < Math.abs(mz);
        if (zFirst && mz != 0.0D) {
            mz = clip(Direction.Axis.Z, box, shapes, mz);
            if (mz != 0.0D) {
                box = box.m_82386_(0.0D, 0.0D, mz);
            }
        }
        if (mx != 0.0D) {
            mx = clip(Direction.Axis.X, box, shapes, mx);
            if (!zFirst && mx != 0.0D) {
                box = box.m_82386_(mx, 0.0D, 0.0D);
            }
        }
        if (!zFirst && mz != 0.0D) {
            mz = clip(Direction.Axis.Z, box, shapes, mz);
        }
        return new Vec3(mx, my, mz);
    }

    /** How far the box can move along one axis before it meets a box it overlaps on the other two axes. */
    private static double clip(Direction.Axis axis, AABB box, List<AABB> shapes, double distance) {
        for (AABB shape : shapes) {
            if (Math.abs(distance) < 1.0E-7D) {
                return 0.0D;
            }
            boolean overlaps = true;
            for (Direction.Axis other : Direction.Axis.values()) {
                if (other != axis && (shape.m_82374_(other) - 1.0E-7D <= box.m_82340_(other) || shape.m_82340_(other) >= box.m_82374_(other) - 1.0E-7D)) {
                    overlaps = false;
                    break;
                }
            }
            if (!overlaps) {
                continue;
            }
            if (distance > 0.0D && shape.m_82340_(axis) >= box.m_82374_(axis) - 1.0E-7D) {
                distance = Math.min(distance, shape.m_82340_(axis) - box.m_82374_(axis));
            } else if (distance < 0.0D && shape.m_82374_(axis) <= box.m_82340_(axis) + 1.0E-7D) {
                distance = Math.max(distance, shape.m_82374_(axis) - box.m_82340_(axis));
            }
        }
        return distance;
    }

    public void m_19920_(float amount, Vec3 input) {
        double length = input.m_82556_();
        if (length < 1.0E-7D) {
            return;
        }
        Vec3 v = (length > 1.0D ? input.m_82541_() : input).m_82490_(amount);
        float sin = Mth.m_14031_(this.m_146908_() * ((float) Math.PI / 180F));
        float cos = Mth.m_14089_(this.m_146908_() * ((float) Math.PI / 180F));
        this.m_20256_(this.m_20184_().m_82549_(new Vec3(v.f_82479_ * cos - v.f_82481_ * sin, v.f_82480_, v.f_82481_ * cos + v.f_82479_ * sin)));
    }

    /**
     * Returns false without passing the fall on; the public class also applies it to each
     * passenger.
     */
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    public void m_183634_() {
        this.f_19789_ = 0.0F;
    }

    public boolean m_20096_() {
        return this.onGround;
    }

    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean m_20068_() {
        return this.noGravity;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public float m_274421_() {
        return this.maxUpStep;
    }

    public void m_274367_(float step) {
        this.maxUpStep = step;
    }

    // ---- rotation and looking

    public float m_146908_() {
        return this.yRot;
    }

    public void m_146922_(float yRot) {
        if (Float.isFinite(yRot)) {
            this.yRot = yRot;
        }
    }

    public float m_146909_() {
        return this.xRot;
    }

    public void m_146926_(float xRot) {
        if (Float.isFinite(xRot)) {
            this.xRot = xRot;
        }
    }

    public float m_6080_() {
        return 0.0F;
    }

    public void m_5616_(float yHeadRot) {
    }

    public void m_5618_(float yBodyRot) {
    }

    public float m_5675_(float partialTicks) {
        return partialTicks == 1.0F ? this.yRot : Mth.m_14179_(partialTicks, this.f_19859_, this.yRot);
    }

    public float m_5686_(float partialTicks) {
        return partialTicks == 1.0F ? this.xRot : Mth.m_14179_(partialTicks, this.f_19860_, this.xRot);
    }

    public Vec3 m_20154_() {
        return this.m_20171_(this.xRot, this.yRot);
    }

    public Vec3 m_20252_(float partialTicks) {
        return this.m_20171_(this.m_5686_(partialTicks), this.m_5675_(partialTicks));
    }

    protected final Vec3 m_20171_(float xRot, float yRot) {
        float f = xRot * ((float) Math.PI / 180F);
        float f1 = -yRot * ((float) Math.PI / 180F);
        float f2 = Mth.m_14089_(f1);
        float f3 = Mth.m_14031_(f1);
        float f4 = Mth.m_14089_(f);
        float f5 = Mth.m_14031_(f);
        return new Vec3(f3 * f4, -f5, f2 * f4);
    }

    public Direction m_6350_() {
        return Direction.m_122364_(this.yRot);
    }

    // ---- size and pose

    public float m_20205_() {
        return this.dimensions.f_20377_;
    }

    public float m_20206_() {
        return this.dimensions.f_20378_;
    }

    public EntityDimensions m_6972_(Pose pose) {
        return this.type.m_20680_();
    }

    public void m_6210_() {
        EntityDimensions old = this.dimensions;
        float oldEye = this.eyeHeight;
        EntityDimensions fresh = this.m_6972_(this.pose);
        net.minecraftforge.event.entity.EntityEvent.Size event = new net.minecraftforge.event.entity.EntityEvent.Size(this, this.pose, old, fresh, oldEye, this.m_6380_(this.pose, fresh));
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event);
        fresh = event.getNewSize();
        this.dimensions = fresh;
        this.eyeHeight = event.getNewEyeHeight();
        this.m_20011_(this.m_142242_());
        if (fresh.f_20377_ > old.f_20377_) {
            this.m_6034_(this.x, this.y, this.z);
        }
    }

    protected float m_6380_(Pose pose, EntityDimensions dimensions) {
        return dimensions.f_20378_ * 0.85F;
    }

    public final float m_20192_() {
        return this.eyeHeight;
    }

    public Pose m_20089_() {
        return this.pose;
    }

    public void m_20124_(Pose pose) {
        this.pose = pose;
        this.m_6210_();
    }

    public boolean m_217003_(Pose pose) {
        return this.pose == pose;
    }

    // ---- flags

    public boolean m_6060_() {
        return !this.m_5825_() && this.remainingFireTicks > 0;
    }

    public boolean m_5825_() {
        return this.type.m_20672_();
    }

    /**
     * Fire protection is not applied here; the public class shortens the time for living entities
     * by their fire-protection enchantment.
     */
    public void m_20254_(int seconds) {
        int ticks = seconds * 20;
        if (this.remainingFireTicks < ticks) {
            this.m_7311_(ticks);
        }
    }

    public void m_7311_(int ticks) {
        this.remainingFireTicks = ticks;
    }

    public int m_20094_() {
        return this.remainingFireTicks;
    }

    public void m_20095_() {
        this.m_7311_(0);
    }

    protected int m_6101_() {
        return 1;
    }

    public boolean m_20145_() {
        return this.invisible;
    }

    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean m_20142_() {
        return this.sprinting;
    }

    public void m_6858_(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean m_6144_() {
        return this.shiftKeyDown;
    }

    public void m_20260_(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean m_6047_() {
        return this.m_217003_(Pose.CROUCHING);
    }

    public boolean m_6069_() {
        return this.swimming;
    }

    public boolean m_142038_() {
        return this.glowing;
    }

    public void m_146915_(boolean glowing) {
        this.glowing = glowing;
    }

    public boolean m_20067_() {
        return this.silent;
    }

    public boolean m_20147_() {
        return this.invulnerable;
    }

    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    /**
     * Checked at the block position on each call here; the public class checks fluid height over
     * the whole box once a tick and caches the result.
     */
    public boolean m_20069_() {
        return !this.level.m_6425_(this.m_20183_()).m_76178_() && this.level.m_6425_(this.m_20183_()).m_205070_(net.minecraft.tags.FluidTags.f_13131_);
    }

    public boolean m_5842_() {
        return this.level.m_6425_(BlockPos.m_274561_(this.m_20185_(), this.m_20188_(), this.m_20189_())).m_205070_(net.minecraft.tags.FluidTags.f_13131_);
    }

    public boolean m_20077_() {
        return !this.level.m_6425_(this.m_20183_()).m_76178_() && this.level.m_6425_(this.m_20183_()).m_205070_(net.minecraft.tags.FluidTags.f_13132_);
    }

    public boolean m_20070_() {
        return this.m_20069_() || this.level.m_46758_(this.m_20183_());
    }

    /**
     * Bubble columns are not counted here, unlike the public class.
     */
    public boolean m_20072_() {
        return this.m_20070_();
    }

    public boolean m_20071_() {
        return this.m_20069_();
    }

    public int m_6062_() {
        return 300;
    }

    public int m_20146_() {
        return this.airSupply;
    }

    public void m_20301_(int air) {
        this.airSupply = air;
    }

    public int m_146888_() {
        return this.ticksFrozen;
    }

    public void m_146917_(int ticks) {
        this.ticksFrozen = ticks;
    }

    public int m_146891_() {
        return 140;
    }

    /**
     * Always true here; the public class excludes types tagged as freeze-immune.
     */
    public boolean m_142079_() {
        return true;
    }

    // ---- damage and interaction

    public boolean m_6673_(DamageSource source) {
        // Fire-immune types are not exempted from fire damage here, unlike the public class.
        return this.m_213877_() || this.invulnerable && !source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268738_) && !source.m_276093_(net.minecraft.world.damagesource.DamageTypes.f_268724_);
    }

    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_6673_(source)) {
            return false;
        }
        this.m_5834_();
        return false;
    }

    protected void m_5834_() {
        this.f_19864_ = true;
    }

    /**
     * No entity-death game event is sent here, unlike the public class.
     */
    public void m_6074_() {
        this.m_142687_(RemovalReason.KILLED);
    }

    public boolean m_6087_() {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_5829_() {
        return false;
    }

    public boolean m_7337_(Entity other) {
        return other.m_5829_() && !this.m_20365_(other);
    }

    public boolean m_6097_() {
        return true;
    }

    public void m_7822_(byte id) {
    }

    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public void m_8038_(net.minecraft.server.level.ServerLevel level, LightningBolt bolt) {
        this.m_7311_(this.remainingFireTicks + 1);
        if (this.remainingFireTicks == 0) {
            this.m_20254_(8);
        }
        this.m_6469_(this.m_269291_().m_269548_(), bolt.getDamage());
    }

    public boolean m_7307_(Entity other) {
        return this.m_20031_(other.m_5647_());
    }

    public boolean m_20031_(@Nullable Team team) {
        return this.m_5647_() != null && this.m_5647_().m_83536_(team);
    }

    @Nullable
    public Team m_5647_() {
        return this.level.m_6188_().m_83500_(this.m_6302_());
    }

    public String m_6302_() {
        return this.m_20149_();
    }

    @Nullable
    public ItemEntity m_19998_(ItemLike item) {
        return this.m_19983_(new ItemStack(item));
    }

    @Nullable
    public ItemEntity m_19983_(ItemStack stack) {
        return this.m_20000_(stack, 0.0F);
    }

    @Nullable
    public ItemEntity m_20000_(ItemStack stack, float yOffset) {
        if (stack.m_41619_() || this.level.m_5776_()) {
            return null;
        }
        ItemEntity item = new ItemEntity(this.level, this.x, this.y + yOffset, this.z, stack);
        item.m_32060_();
        if (this.captureDrops != null) {
            this.captureDrops.add(item);
        } else {
            this.level.m_7967_(item);
        }
        return item;
    }

    // ---- removal

    public static double m_20150_() {
        return viewScale;
    }

    public boolean m_6084_() {
        return !this.m_213877_();
    }

    public final boolean m_213877_() {
        return this.removalReason != null;
    }

    @Nullable
    public RemovalReason m_146911_() {
        return this.removalReason;
    }

    public void m_142687_(RemovalReason reason) {
        this.m_142467_(reason);
    }

    /**
     * No level callback is told of the removal here; the public class informs the level's entity
     * storage through that callback.
     */
    public final void m_142467_(RemovalReason reason) {
        if (this.removalReason == null) {
            this.removalReason = reason;
        }
        if (this.removalReason.m_146965_()) {
            this.m_8127_();
        }
        this.m_20197_().forEach(Entity::m_8127_);
    }

    public void m_146870_() {
        this.m_142687_(RemovalReason.DISCARDED);
    }

    // ---- riding

    public boolean m_20329_(Entity vehicle) {
        return this.m_7998_(vehicle, false);
    }

    public boolean m_7998_(Entity vehicle, boolean force) {
        if (vehicle == this.vehicle || vehicle == this) {
            return false;
        }
        for (Entity e = vehicle.vehicle; e != null; e = e.vehicle) {
            if (e == this) {
                return false;
            }
        }
        if (!force && (!this.m_7341_(vehicle) || !vehicle.m_7310_(this))) {
            return false;
        }
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.EntityMountEvent(this, vehicle, this.level, true))) {
            return false;
        }
        if (this.m_20159_()) {
            this.m_8127_();
        }
        this.m_20124_(Pose.STANDING);
        this.vehicle = vehicle;
        this.vehicle.m_20348_(this);
        vehicle.m_7332_(this);
        return true;
    }

    /**
     * No boarding cooldown is checked here and none is set on dismount; the public class refuses
     * while the cooldown is above zero and starts it when a rider leaves.
     */
    protected boolean m_7341_(Entity vehicle) {
        return !this.m_6144_();
    }

    protected boolean m_7310_(Entity passenger) {
        return this.passengers.isEmpty();
    }

    public void m_20153_() {
        for (int i = this.passengers.size() - 1; i >= 0; --i) {
            this.passengers.get(i).m_8127_();
        }
    }

    public void m_6038_() {
        if (this.vehicle != null) {
            Entity old = this.vehicle;
            if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.EntityMountEvent(this, old, this.level, false))) {
                return;
            }
            this.vehicle = null;
            old.m_20351_(this);
        }
    }

    public void m_8127_() {
        this.m_6038_();
    }

    protected void m_20348_(Entity passenger) {
        List<Entity> list = new ArrayList<>(this.passengers);
        list.add(passenger);
        this.passengers = ImmutableList.copyOf(list);
    }

    protected void m_20351_(Entity passenger) {
        List<Entity> list = new ArrayList<>(this.passengers);
        list.remove(passenger);
        this.passengers = ImmutableList.copyOf(list);
    }

    public List<Entity> m_20197_() {
        return this.passengers;
    }

    @Nullable
    public Entity m_146895_() {
        return this.passengers.isEmpty() ? null : this.passengers.get(0);
    }

    public boolean m_20363_(Entity passenger) {
        return this.passengers.contains(passenger);
    }

    public boolean m_20159_() {
        return this.vehicle != null;
    }

    public boolean m_20160_() {
        return !this.passengers.isEmpty();
    }

    @Nullable
    public Entity m_20202_() {
        return this.vehicle;
    }

    /**
     * Returns the vehicle whoever controls it; the public class returns it only when this entity
     * is that vehicle's controlling passenger.
     */
    @Nullable
    public Entity m_275832_() {
        return this.vehicle;
    }

    public Entity m_20201_() {
        Entity e = this;
        while (e.m_20159_()) {
            e = e.m_20202_();
        }
        return e;
    }

    public boolean m_20365_(Entity other) {
        return this.m_20201_() == other.m_20201_();
    }

    @Nullable
    public LivingEntity m_6688_() {
        return null;
    }

    public boolean m_6109_() {
        return !this.level.m_5776_();
    }

    public void m_7332_(Entity passenger) {
        this.m_19956_(passenger, Entity::m_6034_);
    }

    protected void m_19956_(Entity passenger, MoveFunction move) {
        if (this.m_20363_(passenger)) {
            double py = this.m_20186_() + this.m_6048_() + passenger.m_6049_();
            move.m_20372_(passenger, this.m_20185_(), py, this.m_20189_());
        }
    }

    public double m_6048_() {
        return this.dimensions.f_20378_ * 0.75D;
    }

    public double m_6049_() {
        return 0.0D;
    }


    // ---- names

    public Component m_7755_() {
        Component name = this.m_7770_();
        return name != null ? name : this.m_5677_();
    }

    protected Component m_5677_() {
        return this.type.m_20676_();
    }

    /**
     * Plain name here; the public class adds team formatting, a hover event and the UUID as
     * insertion text.
     */
    public Component m_5446_() {
        return this.m_7755_();
    }

    @Nullable
    public Component m_7770_() {
        return this.customName;
    }

    public boolean m_8077_() {
        return this.customName != null;
    }

    public void m_6593_(@Nullable Component name) {
        this.customName = name;
    }

    public boolean m_20151_() {
        return this.customNameVisible;
    }

    public void m_20340_(boolean visible) {
        this.customNameVisible = visible;
    }

    public net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> m_5654_() {
        return net.minecraftforge.network.NetworkHooks.getEntitySpawningPacket(this);
    }

    // ---- saving

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    /**
     * Capabilities (ForgeCaps), the portal cooldown and visual fire are not written here, unlike
     * the public method.
     */
    public CompoundTag m_20240_(CompoundTag tag) {
        ListTag pos = new ListTag();
        pos.add(DoubleTag.m_128500_(this.x));
        pos.add(DoubleTag.m_128500_(this.y));
        pos.add(DoubleTag.m_128500_(this.z));
        tag.m_128365_("Pos", pos);
        ListTag motion = new ListTag();
        motion.add(DoubleTag.m_128500_(this.deltaMovement.f_82479_));
        motion.add(DoubleTag.m_128500_(this.deltaMovement.f_82480_));
        motion.add(DoubleTag.m_128500_(this.deltaMovement.f_82481_));
        tag.m_128365_("Motion", motion);
        ListTag rotation = new ListTag();
        rotation.add(FloatTag.m_128566_(this.yRot));
        rotation.add(FloatTag.m_128566_(this.xRot));
        tag.m_128365_("Rotation", rotation);
        tag.m_128350_("FallDistance", this.f_19789_);
        tag.m_128376_("Fire", (short) this.remainingFireTicks);
        tag.m_128376_("Air", (short) this.m_20146_());
        tag.m_128379_("OnGround", this.onGround);
        tag.m_128379_("Invulnerable", this.invulnerable);
        tag.m_128362_("UUID", this.m_20148_());
        if (this.customName != null) {
            tag.m_128359_("CustomName", Component.Serializer.m_130703_(this.customName));
        }
        if (this.customNameVisible) {
            tag.m_128379_("CustomNameVisible", true);
        }
        if (this.silent) {
            tag.m_128379_("Silent", true);
        }
        if (this.noGravity) {
            tag.m_128379_("NoGravity", true);
        }
        if (this.glowing) {
            tag.m_128379_("Glowing", true);
        }
        if (this.ticksFrozen > 0) {
            tag.m_128405_("TicksFrozen", this.ticksFrozen);
        }
        if (this.persistentData != null) {
            tag.m_128365_("ForgeData", this.persistentData.m_6426_());
        }
        if (!this.tags.isEmpty()) {
            ListTag list = new ListTag();
            for (String t : this.tags) {
                list.add(StringTag.m_129297_(t));
            }
            tag.m_128365_("Tags", list);
        }
        this.m_7380_(tag);
        if (this.m_20160_()) {
            ListTag list = new ListTag();
            for (Entity passenger : this.m_20197_()) {
                CompoundTag passengerTag = new CompoundTag();
                if (passenger.m_20086_(passengerTag)) {
                    list.add(passengerTag);
                }
            }
            if (!list.isEmpty()) {
                tag.m_128365_("Passengers", list);
            }
        }
        return tag;
    }

    /** Copies another entity's saved state into this one (an entity that moved to another level). */
    public void m_20361_(Entity entity) {
        // The portal cooldown and entrance position are not copied here, unlike the public class.
        CompoundTag tag = entity.m_20240_(new CompoundTag());
        tag.m_128473_("Dimension");
        this.m_20258_(tag);
    }

    public boolean m_20086_(CompoundTag tag) {
        if (this.m_213877_() && !this.removalReason.m_146966_()) {
            return false;
        }
        String id = this.m_20078_();
        if (id == null) {
            return false;
        }
        tag.m_128359_("id", id);
        this.m_20240_(tag);
        return true;
    }

    public boolean m_20223_(CompoundTag tag) {
        return !this.m_20159_() && this.m_20086_(tag);
    }

    @Nullable
    protected final String m_20078_() {
        net.minecraft.resources.ResourceLocation key = EntityType.m_20613_(this.type);
        return this.type.m_20654_() && key != null ? key.toString() : null;
    }

    public void m_20258_(CompoundTag tag) {
        ListTag pos = tag.m_128437_("Pos", 6);
        ListTag motion = tag.m_128437_("Motion", 6);
        ListTag rotation = tag.m_128437_("Rotation", 5);
        if (pos.size() == 3) {
            this.m_6034_(pos.m_128772_(0), pos.m_128772_(1), pos.m_128772_(2));
            this.m_146867_();
        }
        // Motion and position load as saved here; the public class zeroes any motion part above 10
        // in size and clamps the position to the world limits.
        if (motion.size() == 3) {
            this.m_20334_(motion.m_128772_(0), motion.m_128772_(1), motion.m_128772_(2));
        }
        if (rotation.size() == 2) {
            this.m_146922_(rotation.m_128775_(0));
            this.m_146926_(rotation.m_128775_(1));
            this.f_19859_ = this.yRot;
            this.f_19860_ = this.xRot;
        }
        this.f_19789_ = tag.m_128457_("FallDistance");
        this.remainingFireTicks = tag.m_128448_("Fire");
        if (tag.m_128441_("Air")) {
            this.m_20301_(tag.m_128448_("Air"));
        }
        this.onGround = tag.m_128471_("OnGround");
        this.invulnerable = tag.m_128471_("Invulnerable");
        if (tag.m_128403_("UUID")) {
            this.f_19820_ = tag.m_128342_("UUID");
        }
        // Unreadable CustomName JSON is not caught here; the public class logs a warning and goes
        // on loading.
        if (tag.m_128425_("CustomName", 8)) {
            this.customName = Component.Serializer.m_130701_(tag.m_128461_("CustomName"));
        }
        this.customNameVisible = tag.m_128471_("CustomNameVisible");
        this.silent = tag.m_128471_("Silent");
        this.noGravity = tag.m_128471_("NoGravity");
        this.glowing = tag.m_128471_("Glowing");
        this.ticksFrozen = tag.m_128451_("TicksFrozen");
        if (tag.m_128425_("ForgeData", 10)) {
            this.persistentData = tag.m_128469_("ForgeData");
        }
        if (tag.m_128425_("Tags", 9)) {
            this.tags.clear();
            ListTag list = tag.m_128437_("Tags", 8);
            for (int i = 0; i < Math.min(list.size(), 1024); ++i) {
                this.tags.add(list.m_128778_(i));
            }
        }
        this.m_7378_(tag);
    }

    public CompoundTag getPersistentData() {
        if (this.persistentData == null) {
            this.persistentData = new CompoundTag();
        }
        return this.persistentData;
    }

    public boolean m_5833_() {
        return false;
    }

    public boolean m_20310_(int level) {
        return false;
    }

    public boolean m_6072_() {
        return true;
    }

    public void m_6457_(net.minecraft.server.level.ServerPlayer player) {
    }

    public void m_6452_(net.minecraft.server.level.ServerPlayer player) {
    }

    public void m_7601_(BlockState state, Vec3 slowdown) {
        this.m_183634_();
        this.stuckSpeedMultiplier = slowdown;
    }

    public boolean m_146862_(java.util.function.Predicate<Entity> predicate) {
        for (Entity passenger : this.passengers) {
            if (predicate.test(passenger)) {
                return true;
            }
        }
        return false;
    }

    public boolean m_6052_() {
        return this.m_20151_();
    }

    public Vec3 m_7398_(float partialTicks) {
        return this.m_20318_(partialTicks).m_82520_(0.0D, this.eyeHeight * 0.7D, 0.0D);
    }

    public net.minecraft.world.phys.HitResult m_19907_(double distance, float partialTicks, boolean fluids) {
        Vec3 from = this.m_20299_(partialTicks);
        Vec3 view = this.m_20252_(partialTicks);
        Vec3 to = from.m_82520_(view.f_82479_ * distance, view.f_82480_ * distance, view.f_82481_ * distance);
        return this.level.m_45547_(new net.minecraft.world.level.ClipContext(from, to, net.minecraft.world.level.ClipContext.Block.OUTLINE, fluids ? net.minecraft.world.level.ClipContext.Fluid.ANY : net.minecraft.world.level.ClipContext.Fluid.NONE, this));
    }

    public void m_7618_(net.minecraft.commands.arguments.EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor == net.minecraft.commands.arguments.EntityAnchorArgument.Anchor.EYES ? this.m_146892_() : this.position;
        double dx = target.f_82479_ - from.f_82479_;
        double dy = target.f_82480_ - from.f_82480_;
        double dz = target.f_82481_ - from.f_82481_;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        this.m_146926_(Mth.m_14177_((float) (-(Mth.m_14136_(dy, horizontal) * (180F / (float) Math.PI)))));
        this.m_146922_(Mth.m_14177_((float) (Mth.m_14136_(dz, dx) * (180F / (float) Math.PI)) - 90.0F));
        this.m_5616_(this.yRot);
        this.f_19860_ = this.xRot;
        this.f_19859_ = this.yRot;
    }

    public float m_6143_() {
        return 0.0F;
    }

    public boolean m_6783_(double distanceSq) {
        double size = this.m_20191_().m_82309_();
        if (Double.isNaN(size)) {
            size = 1.0D;
        }
        size *= 64.0D;
        return distanceSq < size * size;
    }

    /** Each block the box is in acts on the entity (a web catches it, a swamp slows it). */
    protected void m_20101_() {
        AABB box = this.m_20191_();
        BlockPos from = BlockPos.m_274561_(box.f_82288_ + 1.0E-7D, box.f_82289_ + 1.0E-7D, box.f_82290_ + 1.0E-7D);
        BlockPos to = BlockPos.m_274561_(box.f_82291_ - 1.0E-7D, box.f_82292_ - 1.0E-7D, box.f_82293_ - 1.0E-7D);
        for (int bx = from.m_123341_(); bx <= to.m_123341_(); bx++) {
            for (int by = from.m_123342_(); by <= to.m_123342_(); by++) {
                for (int bz = from.m_123343_(); bz <= to.m_123343_(); bz++) {
                    BlockPos pos = new BlockPos(bx, by, bz);
                    this.level.m_8055_(pos).m_60682_(this.level, pos, this);
                }
            }
        }
    }

    /**
     * Fall damage is called directly here; the public class passes the fall to the landing block,
     * so hay bales, slime and beds change it there.
     */
    protected void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) {
        if (onGround) {
            if (this.f_19789_ > 0.0F) {
                this.m_142535_(this.f_19789_, 1.0F, this.m_269291_().m_268989_());
            }
            this.m_183634_();
        } else if (y < 0.0D) {
            this.f_19789_ -= (float) y;
        }
    }

    protected void m_7355_(BlockPos pos, BlockState state) {
    }

    public net.minecraft.world.level.material.PushReaction m_7752_() {
        return net.minecraft.world.level.material.PushReaction.NORMAL;
    }

    public boolean m_6000_(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return this.m_6783_(dx * dx + dy * dy + dz * dz);
    }

    public boolean shouldRiderSit() {
        return true;
    }

    public boolean isMultipartEntity() {
        return false;
    }

    @Nullable
    public net.minecraftforge.entity.PartEntity<?>[] getParts() {
        return null;
    }

    @Override
    public void m_213846_(Component message) {
    }

    @Override
    public boolean m_6999_() {
        return false;
    }

    @Override
    public boolean m_7028_() {
        return false;
    }

    public void m_5496_(net.minecraft.sounds.SoundEvent sound, float volume, float pitch) {
        if (!this.m_20067_()) {
            this.level.m_6263_(null, this.x, this.y, this.z, sound, this.m_5720_(), volume, pitch);
        }
    }

    public net.minecraft.sounds.SoundSource m_5720_() {
        return net.minecraft.sounds.SoundSource.NEUTRAL;
    }

    // ---- Forge (IForgeEntity)

    public boolean isAddedToWorld() {
        return this.isAddedToWorld;
    }

    public void onAddedToWorld() {
        this.isAddedToWorld = true;
    }

    public void onRemovedFromWorld() {
        this.isAddedToWorld = false;
    }

    public void revive() {
        this.removalReason = null;
    }

    public boolean isInFluidType() {
        return !this.level.m_6425_(this.m_20183_()).m_76178_();
    }

    @Nullable
    public java.util.Collection<ItemEntity> captureDrops() {
        return this.captureDrops;
    }

    @Nullable
    public java.util.Collection<ItemEntity> captureDrops(@Nullable java.util.Collection<ItemEntity> value) {
        java.util.Collection<ItemEntity> old = this.captureDrops;
        this.captureDrops = value;
        return old;
    }

    /**
     * The Forge step-height attribute of living entities is not added here, unlike Forge.
     */
    public float getStepHeight() {
        return this.m_274421_();
    }

    @Override
    public String toString() {
        // The public format also includes the level name.
        return String.format(java.util.Locale.ROOT, "%s['%s'/%d, x=%.2f, y=%.2f, z=%.2f]", this.getClass().getSimpleName(), this.type.m_20675_(), this.id, this.x, this.y, this.z);
    }

    @FunctionalInterface
    public interface MoveFunction {
        void m_20372_(Entity entity, double x, double y, double z);
    }

    public enum RemovalReason {
        KILLED(true, false),
        DISCARDED(true, false),
        UNLOADED_TO_CHUNK(false, true),
        UNLOADED_WITH_PLAYER(false, false),
        CHANGED_DIMENSION(false, false);

        private final boolean destroy;
        private final boolean save;

        RemovalReason(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }

        public boolean m_146965_() {
            return this.destroy;
        }

        public boolean m_146966_() {
            return this.save;
        }
    }
}
