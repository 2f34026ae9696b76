/*
 * A passive ability that only adds a HUD gauge on the client. Its renderer reads the carried
 * counts of iron, copper and gunpowder and draws them, green when the nearby metal blocks make
 * building free. The ground scan is cached on the instance and redone at most once every 10 game
 * ticks, not on every render.
 */
package com.garrezo.inomissing.abilities.gashagasha;

import com.garrezo.akumalib.util.AkumaGauge;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.GaugeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

// Gauge showing the carried parts; green when the metal blocks around the user let them build for free.
public class GashaPartsAbility extends PassiveAbility {
    private static final int GREEN = 0xFF7CE07C;
    private static final int WHITE = 0xFFFFFFFF;

    public static final RegistryObject<AbilityCore<GashaPartsAbility>> INSTANCE = MissingRegistry.registerAbility("gasha_parts", "Scrap Parts", (abilityId, extra) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId, new Pair[]{
                ImmutablePair.of("Shows the iron ingots, copper ingots and gunpowder the user carries, in green when there are enough metal blocks around them to build for free.", null),
                ImmutablePair.of("Soldado costs 6 iron and 2 copper, Torreta 4 iron and 2 gunpowder, Cañón Armado 2 iron, Blindado 3 iron, and Unión Armado (the mech or the colossus) 8 iron and 2 copper. Muralla is free.", null),
        });
        return new AbilityCore.Builder(abilityId, extra, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, GashaPartsAbility::new)
                .addDescriptionLine(description)
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/gasha_parts.png"))
                .build("inomissing");
    });

    /**
     * Starting at -100 makes the first render always scan. groundProvides holds the last scan's
     * result.
     */
    private long groundCheckedAt = -100;
    private boolean groundProvides;

    public GashaPartsAbility(AbilityCore<GashaPartsAbility> core) {
        super(core);
        // Only the client-side instance gets the gauge component.
        if (super.isClientSide()) {
            this.addComponents(new GaugeComponent(this,
                    (player, graphics, x, y, ability) -> this.renderGauge(player, graphics, x, y, (GashaPartsAbility) ability)));
        }
    }

    @OnlyIn(Dist.CLIENT)
    private void renderGauge(Player player, GuiGraphics graphics, int x, int y, GashaPartsAbility ability) {
        long now = player.m_9236_().m_46467_();
        // Rescans after 10 or more ticks, or if the game time went backwards. For example, if
        // checked at 100, times 105 reuse the cache and time 110 scans again.
        if (now - this.groundCheckedAt >= 10 || now < this.groundCheckedAt) {
            this.groundCheckedAt = now;
            this.groundProvides = GashaParts.groundProvides(player);
        }
        // Gives a readout such as "12·2·0", in iron·copper·gunpowder order.
        String readout = GashaParts.carried(player, Items.f_42416_) + "·"
                + GashaParts.carried(player, Items.f_151052_) + "·"
                + GashaParts.carried(player, Items.f_42403_);
        AkumaGauge.draw(this, graphics, x, y, readout, this.groundProvides ? GREEN : WHITE);
    }
}
