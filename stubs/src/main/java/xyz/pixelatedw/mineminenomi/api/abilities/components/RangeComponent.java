// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent (plain: finds the living entities around or in front of the user).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class RangeComponent extends AbilityComponent<IAbility>
{
    public static final AbilityComponentKey<RangeComponent> KEY = AbilityComponentKey.key("range");
    public static final Component STAT_AREA = Component.m_237113_("Area");
    public static final Component STAT_RANGE = Component.m_237113_("Range");
    public static final Component BLOCKS = Component.m_237113_(" blocks");

    public enum RangeType
    {
        AOE,
        LINE,
        CONE;
    }

    public RangeComponent(IAbility ability)
    {
        super(KEY, ability);
    }

    /**
     * The living entities, other than {@code entity}, within {@code radius} blocks of it.
     */
    public List<LivingEntity> getTargetsInArea(LivingEntity entity, float radius)
    {
        return this.getTargetsInArea(entity, entity.m_20182_(), radius);
    }

    public List<LivingEntity> getTargetsInArea(LivingEntity entity, BlockPos center, float radius)
    {
        return this.getTargetsInArea(entity, Vec3.m_82512_(center), radius);
    }

    public List<LivingEntity> getTargetsInArea(LivingEntity entity, Vec3 center, float radius)
    {
        double sq = (double) radius * radius;
        return entity.m_9236_().m_6443_(LivingEntity.class, new AABB(center, center).m_82400_(radius),
                target -> target != entity && target.m_6084_() && target.m_20182_().m_82557_(center) <= sq);
    }

    /**
     * The living entities, other than {@code entity}, on the line of {@code distance} blocks along its look,
     * {@code width} blocks wide.
     */
    public List<LivingEntity> getTargetsInLine(LivingEntity entity, float distance, float width)
    {
        Vec3 start = entity.m_146892_();
        Vec3 end = start.m_82549_(entity.m_20154_().m_82490_(distance));
        return entity.m_9236_().m_6443_(LivingEntity.class, new AABB(start, end).m_82400_(width + 1.0D),
                target -> target != entity && target.m_6084_()
                        && (target.m_20191_().m_82400_(width).m_82390_(start) || target.m_20191_().m_82400_(width).m_82371_(start, end).isPresent()));
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(double range, RangeType type)
    {
        return (entity, ability) -> new AbilityStat.Builder(type == RangeType.AOE ? STAT_AREA : STAT_RANGE, (float) range).withUnit(BLOCKS).build().getStatDescription();
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(double min, double max, RangeType type)
    {
        return (entity, ability) -> new AbilityStat.Builder(type == RangeType.AOE ? STAT_AREA : STAT_RANGE, (float) min, (float) max).withUnit(BLOCKS).build().getStatDescription();
    }
}
