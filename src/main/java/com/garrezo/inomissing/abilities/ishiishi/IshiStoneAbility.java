/*
 * Shows how much stone the user has on a client-side gauge and does nothing else. The constructor
 * adds the GaugeComponent only on the client, and renderGauge runs on each draw. If the equipped
 * IshiGiantAbility reports isGiant, the gauge shows that ability's stone count in orange.
 * Otherwise it shows the stone the player carries, in green when IshiStone.STONE.groundProvides is
 * true for the player and in white when it is not. That ground result is cached in groundCheckedAt
 * and groundProvides, so the lookup runs at most once per 10 game-time units.
 */
package com.garrezo.inomissing.abilities.ishiishi;

import com.garrezo.akumalib.util.AkumaGauge;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.GaugeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

public class IshiStoneAbility extends PassiveAbility
{
    private static final int GREEN = 0xFF7CE07C;
    private static final int ORANGE = 0xFFFFB347;
    private static final int WHITE = 0xFFFFFFFF;

    public static final RegistryObject<AbilityCore<IshiStoneAbility>> INSTANCE = MissingRegistry.registerAbility(
            "ishi_stone", "Stone Mass", (id, name) -> new AbilityCore.Builder<IshiStoneAbility>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, IshiStoneAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, Pair.of("Shows the stone the user can use, the stone blocks they carry are shown in green when there is enough stone around them to use the abilities for free.", null)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/ishi_stone.png")).build("inomissing"));

    /**
     * Starts at -100 so the first draw at any time of -90 or later passes the 10-unit test and
     * does a ground check at once.
     */
    private long groundCheckedAt = -100;
    /**
     * Last ground result, reused between checks; it is false until the first check.
     */
    private boolean groundProvides;

    public IshiStoneAbility(AbilityCore<IshiStoneAbility> core)
    {
        super(core);

        // The gauge draws with client-only GUI types, so the server instance gets no component.
        if (this.isClientSide())
        {
            this.addComponents(new GaugeComponent(this,
                    (entity, gfx, x, y, ability) -> this.renderGauge(entity, gfx, x, y, (IshiStoneAbility) ability)));
        }
    }

    @OnlyIn(Dist.CLIENT)
    private void renderGauge(Player player, GuiGraphics gfx, int x, int y, IshiStoneAbility ability)
    {
        // Null when the player has no AbilityCapability, which leaves the normal stone display in
        // place.
        IshiGiantAbility giant = AbilityCapability.get(player)
                .map(data -> (IshiGiantAbility) data.getEquippedAbility(IshiGiantAbility.INSTANCE.get()))
                .orElse(null);

        if (giant != null && giant.isGiant())
        {
            AkumaGauge.draw(this, gfx, x, y, Integer.toString(giant.getStone()), ORANGE);
            return;
        }

        // Re-check the surrounding ground at most every 10 ticks
        long now = player.m_9236_().m_46467_();
        // The second condition forces a re-check when the time value is below the cached one;
        // otherwise a lower time would keep the old result until it passed the old mark again.
        if (now - this.groundCheckedAt >= 10 || now < this.groundCheckedAt)
        {
            this.groundCheckedAt = now;
            this.groundProvides = IshiStone.STONE.groundProvides(player);
        }

        AkumaGauge.draw(this, gfx, x, y, Integer.toString(IshiStone.STONE.carried(player)), this.groundProvides ? GREEN : WHITE);
    }
}
