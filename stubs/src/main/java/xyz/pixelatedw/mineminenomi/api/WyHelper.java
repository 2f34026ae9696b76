// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.WyHelper (plain: messages, particle effects, ray traces and small conversions).
package xyz.pixelatedw.mineminenomi.api;

import java.awt.Color;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

public class WyHelper {
    /** How long after the last hit given or taken a player still counts as fighting. */
    public static final int COMBAT_TICKS = 100;

    public static void sendMessage(Entity entity, Component message) {
        if (entity instanceof Player player) {
            player.m_213846_(message);
        }
    }

    public static void spawnParticleEffect(ParticleEffect<?> effect, Entity entity, double x, double y, double z) {
        spawnParticleEffect(effect, entity, x, y, z, null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void spawnParticleEffect(ParticleEffect<?> effect, Entity entity, double x, double y, double z, @Nullable ParticleEffect.Details details) {
        if (effect == null || entity == null) {
            return;
        }
        ParticleEffect.Details used = details != null ? details : effect.createDetails();
        ((ParticleEffect) effect).spawn(entity, entity.m_9236_(), x, y, z, used);
    }

    /** True while the player hit or was hit in the last {@link #COMBAT_TICKS} ticks. */
    public static boolean isInCombat(Player player) {
        int now = player.f_19797_;
        int hurt = player.m_21213_();
        int attacked = player.m_21215_();
        return (hurt > 0 && now - hurt < COMBAT_TICKS) || (attacked > 0 && now - attacked < COMBAT_TICKS);
    }

    /** The first block or entity on the entity's line of sight, up to {@code distance} blocks. */
    public static HitResult rayTraceBlocksAndEntities(Entity source, double distance) {
        Vec3 start = source.m_146892_();
        Vec3 end = start.m_82549_(source.m_20252_(1.0F).m_82490_(distance));
        BlockHitResult block = source.m_9236_().m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, source));
        double reach = block.m_6662_() == HitResult.Type.MISS ? distance : block.m_82450_().m_82554_(start);
        EntityHitResult entity = rayTraceEntities(source, reach, 0.3D, target -> target != source && !target.m_5833_() && target.m_6087_());
        return entity != null ? entity : block;
    }

    /** The nearest entity on the line of sight accepted by {@code filter}, or null. */
    @Nullable
    public static EntityHitResult rayTraceEntities(Entity source, double distance, double inflate, Predicate<Entity> filter) {
        Vec3 start = source.m_146892_();
        Vec3 look = source.m_20252_(1.0F);
        Vec3 end = start.m_82549_(look.m_82490_(distance));
        AABB area = source.m_20191_().m_82369_(look.m_82490_(distance)).m_82400_(1.0D + inflate);
        List<Entity> found = source.m_9236_().m_6249_(source, area, filter);
        EntityHitResult best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Entity target : found) {
            AABB box = target.m_20191_().m_82400_(inflate);
            Vec3 hit = box.m_82390_(start) ? start : box.m_82371_(start, end).orElse(null);
            if (hit == null) {
                continue;
            }
            double d = start.m_82557_(hit);
            if (d < bestDistance) {
                bestDistance = d;
                best = new EntityHitResult(target, hit);
            }
        }
        return best;
    }

    public static Color intToRGB(int color, int alpha) {
        return new Color((color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF, alpha);
    }

    /** A name made fit for a resource location: lower case, spaces to underscores, other marks dropped. */
    public static String getResourceName(String text) {
        return text.toLowerCase(Locale.ROOT).trim().replace(' ', '_').replaceAll("[^a-z0-9_./-]", "");
    }
}
