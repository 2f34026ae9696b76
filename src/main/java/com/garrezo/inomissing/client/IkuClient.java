/*
 * Records, per entity ID, the game time of each weapon swing. It turns that record into a
 * draw-scale function that enlarges the held item for ten ticks afterwards, and registers the
 * function with ItemDrawScale during client setup on the mod bus. The tooltip hook reads the scale
 * back from ItemDrawScale to add a gold multiplier line. The swing map is emptied when a
 * client-side level unloads.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.util.ItemDrawScale;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/** 生長した得物の客側演出: 振るった直後に手持ちの得物を大きく描き、ツールチップへ倍率を添える。 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class IkuClient
{
    private IkuClient() { }

    /** エンティティ ID ごとの、最後に得物を振るったゲーム時刻。 */
    private static final Map<Integer, Long> SWUNG = new HashMap<>();

    /** 得物を振ったとき呼ぶ。現在のゲーム時刻を記録する。 */
    public static void swung(int entityId)
    {
        if (Minecraft.m_91087_().f_91073_ != null)
            SWUNG.put(entityId, Minecraft.m_91087_().f_91073_.m_46467_());
    }

    /** 手持ち描画の倍率: 振るった直後は最大四倍、それ以外は 1。 */
    static float giantsWeapon(LivingEntity liv, ItemStack stack)
    {
        if (SWUNG.isEmpty()) return 1f;
        Long swat = SWUNG.get(liv.m_19879_());
        // Only a stack that matches m_21205_ under m_41728_ is enlarged, so other stacks drawn for
        // the same entity keep scale 1.
        if (swat == null || !ItemStack.m_41728_(stack, liv.m_21205_())) return 1f;
        // Age in ticks, including the partial tick: a swing at 100, level time 103 and partial 0.5
        // give 3.5.
        float age = liv.m_9236_().m_46467_() - swat + Minecraft.m_91087_().m_91296_();
        // Expired or future entries are dropped here, so the map shrinks as swings age out.
        if (age < 0 || age > 10) { SWUNG.remove(liv.m_19879_()); return 1f; }
        float r = age <= 5 ? 0f : Math.min(1f, (age - 5) / 5f); // 五拍は大きいまま、次の五拍で元へ戻る
        // The scale stays at 4 through age 5, then falls linearly: age 7.5 gives r 0.5 and scale
        // 2.5, and age 10 gives 1.
        return 1f + 3f * (1f - r);
    }

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload e)
    {
        // Only client-side levels clear the map, so IDs recorded in an unloaded level cannot match
        // entities in the next one.
        if (e.getLevel().m_5776_()) SWUNG.clear();
    }

    /** ツールチップ先頭付近に倍率を添える。 */
    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent e)
    {
        float factor = ItemDrawScale.get(e.getItemStack());
        // Inserting at index 1 puts the line just under the item name; the factor prints with no
        // decimals, so 3.6 shows as 4.
        if (factor > 1f)
            e.getToolTip().add(1, Component.m_237110_("item.inomissing.iku_grown", String.format("%.0f", factor))
                    .m_130940_(ChatFormatting.GOLD));
    }

    /** 手持ちの拡大関数を登録する。MOD イベントなので MOD バスへ。 */
    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class IkuSetup
    {
        private IkuSetup() { }

        @SubscribeEvent
        public static void onIkuClientSetup(FMLClientSetupEvent e)
        {
            ItemDrawScale.addHeld(IkuClient::giantsWeapon);
        }
    }
}
