// Stand-in for Minecraft's net.minecraft.world.entity.item.FallingBlockEntity (plain: a block falling as an entity that is placed back when it lands).
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
    private BlockState blockState = Blocks.f_49992_.m_49966_();
    public int f_31942_;
    public boolean f_31943_ = true;
    private boolean cancelDrop;
    private BlockPos startPos = BlockPos.f_121853_;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    private FallingBlockEntity(Level level, double x, double y, double z, BlockState state) {
        this(EntityType.f_20450_, level);
        this.blockState = state;
        this.m_6034_(x, y, z);
        this.m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
        this.f_19854_ = x;
        this.f_19855_ = y;
        this.f_19856_ = z;
    }

    public static FallingBlockEntity m_201971_(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(level, pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, state);
        entity.startPos = pos.m_7949_();
        level.m_7731_(pos, state.m_60819_().m_76188_(), 3);
        level.m_7967_(entity);
        return entity;
    }

    public void m_272001_() {
        this.cancelDrop = true;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        if (this.blockState.m_60795_()) {
            this.m_146870_();
            return;
        }
        ++this.f_31942_;
        if (!this.m_20068_()) {
            this.m_20256_(this.m_20184_().m_82520_(0.0D, -0.04D, 0.0D));
        }
        this.m_6478_(MoverType.SELF, this.m_20184_());
        if (!this.m_9236_().m_5776_()) {
            BlockPos pos = this.m_20183_();
            if (this.m_20096_()) {
                this.m_20256_(this.m_20184_().m_82542_(0.7D, -0.5D, 0.7D));
                if (!this.cancelDrop && this.m_9236_().m_8055_(pos).m_60795_()) {
                    // Places the block only into air and never drops it as an item; Minecraft also
                    // checks that the block can replace what is there and survive, and drops it
                    // when placement fails.
                    this.m_9236_().m_7731_(pos, this.blockState, 3);
                }
                this.m_146870_();
            } else if (this.f_31942_ > 600 || pos.m_123342_() < this.m_9236_().m_141937_()) {
                this.m_146870_();
            }
        }
        this.m_20256_(this.m_20184_().m_82490_(0.98D));
    }

    public BlockPos m_31978_() {
        return this.startPos;
    }

    public BlockState m_31980_() {
        return this.blockState;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128365_("BlockState", NbtUtils.m_129202_(this.blockState));
        tag.m_128405_("Time", this.f_31942_);
        tag.m_128379_("DropItem", this.f_31943_);
        tag.m_128379_("CancelDrop", this.cancelDrop);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // The block state is saved but not read back, so a loaded entity keeps its default block;
        // Minecraft restores it.
        this.f_31942_ = tag.m_128451_("Time");
        if (tag.m_128425_("DropItem", 99)) {
            this.f_31943_ = tag.m_128471_("DropItem");
        }
        this.cancelDrop = tag.m_128471_("CancelDrop");
    }

    @Override
    public boolean m_6097_() {
        return false;
    }
}
