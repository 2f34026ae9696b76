package com.garrezo.inomissing.abilities.ikuiku;

import com.garrezo.akumalib.init.AkumaParticles;
import com.garrezo.inomissing.abilities.inuinudalmatian.DalmatianHelper;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.FlintAndSteelItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TridentItem;

import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Iku-Iku no Mi: shared values and helpers for "Grow an Object" and "Territory".
 */
public final class IkuHelper
{
    /** The size a grown object comes out at. */
    public static final float GROWTH = 2.0F;

    /**
     * Marker on a projectile that has already been grown, so {@link TerritoryAbility} doesn't grow it
     * again every tick it is still inside the territory.
     */
    public static final String GROWN = "inomissing_iku_grown";

    /** How much harder a grown projectile hits. */
    public static final float GROWN_DAMAGE = 1.5F;

    /** How much further a held grown item reaches. */
    public static final double ITEM_REACH = 1.5;

    /**
     * Each reach attribute has its own fixed id so entity and block reach modifiers never replace
     * each other.
     */
    public static final UUID ITEM_REACH_ID = UUID.fromString("6b2f0d4e-91a7-4c3b-8e52-d7a1c0f4b963");
    public static final UUID ITEM_BLOCK_REACH_ID = UUID.fromString("a4e1c7d2-3f58-4b06-9c2e-15b8f6d0e7a4");

    /** Gold glint color. */
    private static final float R = 0.98F, G = 0.78F, B = 0.35F;

    private IkuHelper() {}

    /** What may be grown: food other than a Devil Fruit, or a weapon or tool. */
    public static boolean mayGrowInHand(ItemStack stack)
    {
        // Food is checked first so a Devil Fruit is refused as food, but it still passes if it
        // counts as a weapon or tool.
        return stack.m_41614_() && !(stack.m_41720_() instanceof AkumaNoMiItem) || isWeaponOrTool(stack);
    }

    /** A tool item, or anything that carries attack damage in the main hand. */
    public static boolean isWeaponOrTool(ItemStack stack)
    {
        if (isToolItem(stack.m_41720_()))
            return true;
        // anything that lends attack damage to the main hand qualifies on its own
        return stack.m_41638_(EquipmentSlot.MAINHAND).containsKey(Attributes.f_22281_);
    }

    /** The tool item classes that count as tools. */
    public static boolean isToolItem(Item item)
    {
        return item instanceof TieredItem
                || item instanceof ProjectileWeaponItem
                || item instanceof TridentItem
                || item instanceof ShearsItem
                || item instanceof FishingRodItem
                || item instanceof FlintAndSteelItem;
    }

    /** Whether the owner is the caster, or a living ally of the caster. */
    public static boolean isOurs(LivingEntity caster, @Nullable Entity owner)
    {
        // The caster's own shots always count; an ally's count only while that ally is alive.
        return owner == caster || (owner instanceof LivingEntity living && living.m_6084_() && DalmatianHelper.isAlly(caster, living));
    }

    /** A burst of gold glint particles. */
    public static void glints(ServerLevel level, double x, double y, double z, double spreadX, double spreadY, int count)
    {
        glints(level, x, y, z, spreadX, spreadY, count, 1.0F);
    }

    public static void glints(ServerLevel level, double x, double y, double z, double spreadX, double spreadY, int count, float scale)
    {
        SimpleParticleData data = new SimpleParticleData((ParticleType) AkumaParticles.GLINT.get());
        data.setColor(R, G, B).setSize(scale).setLife(14);
        // The spread halves the given widths, so a spread of 1.2 scatters particles 0.6 blocks
        // each way; the last 0.0 is particle speed.
        level.m_8767_(data, x, y, z, count, spreadX * 0.5, spreadY * 0.5, spreadX * 0.5, 0.0);
    }

    /**
     * Traces a ring of glints at the given radius around the user, half a block above their feet,
     * to show the edge of {@link TerritoryAbility}'s territory.
     */
    public static void edge(ServerLevel level, LivingEntity user, double radius, int points)
    {
        for (int i = 0; i < points; i++)
        {
            // A random offset of up to one step shifts each point, so with 12 points the ring
            // looks different each time while staying even.
            double angle = (i + user.m_217043_().m_188500_()) / points * Math.PI * 2.0;
            glints(level, user.m_20185_() + Math.cos(angle) * radius, user.m_20186_() + 0.5,
                    user.m_20189_() + Math.sin(angle) * radius, 0.3, 0.5, 1, 2.0F);
        }
    }
}
