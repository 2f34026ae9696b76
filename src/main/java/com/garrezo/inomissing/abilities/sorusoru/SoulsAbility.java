/*
 * Shows the user's soul gauge. Every 20 server ticks it sets the gauge value to the souls still
 * available, which is the total minus lost souls minus own souls out, never below 0. The total and
 * the count of stolen souls held are kept in fields and saved in the ability's NBT. The gauge
 * draws them as "value/total" with "+held" above. When only the total or the held count changes,
 * the NBT is sent to the player so the client text keeps up.
 */
package com.garrezo.inomissing.abilities.sorusoru;

import com.garrezo.akumalib.api.abilities.GaugePassiveAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.ability.SUpdateAbilityNBTPacket;

/**
 * The gauge of the souls: the user's own souls still available against their total,
 * with the number of stolen souls they keep shown beside it.
 */
public class SoulsAbility extends GaugePassiveAbility
{
    /**
     * ARGB colours: pink for the gauge, opaque white for the held count.
     */
    private static final int PINK = 0xFFF0B2DE;
    private static final int PALE = 0xFFFFFFFF;

    public static final RegistryObject<AbilityCore<SoulsAbility>> INSTANCE = MissingRegistry.registerAbility(
            "soru_souls", "Souls",
            (id, name) ->
            {
                var description = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("Shows the user's own souls and the stolen souls they keep. "
                                + "Abilities that cost a soul take a stolen one first and one of the user's own only when they have no stolen soul left. "
                                + "Each own soul is a share of the user's max health, and the user gets more souls with more Doriki", null));

                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, SoulsAbility::new)
                        .addDescriptionLine(description)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/soru_souls.png"))
                        .build("inomissing");
            });

    /**
     * The total shown after the slash, 10 until the first update.
     */
    private int souls = 10;
    private int held;

    public SoulsAbility(AbilityCore<SoulsAbility> core)
    {
        super(core, 10, 10, "souls");

        this.addDuringPassiveEvent(this::everyTick);
    }

    private void everyTick(LivingEntity entity)
    {
        if (entity.m_9236_().m_5776_() || entity.f_19797_ % 20 != 0)
            return;

        int souls = SoruSouls.souls(entity);
        int used = SoruSouls.lost(entity) + SoruSouls.ownOut(entity);
        // With 10 souls, 2 lost and 1 out, 7 are available; if more are used than exist, the gauge
        // shows 0.
        int available = Math.max(0, souls - used);

        int held = SoruSouls.held(entity);
        // Compared before the fields are overwritten, so the change is still seen.
        boolean changed = souls != this.souls || held != this.held;
        this.souls = souls;
        this.held = held;

        // A new value goes through setValue. If the value is the same but the total or held count
        // changed, the packet is sent directly, since the gauge text shows them.
        if (available != (int) this.getValue())
            this.setValue(entity, available);
        else if (changed && entity instanceof Player player)
            ModNetwork.sendTo(new SUpdateAbilityNBTPacket(entity, this), player);
    }

    @Override
    protected String gaugeText()
    {
        return (int) this.getValue() + "/" + this.souls;
    }

    protected int gaugeColour()
    {
        return PINK;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    protected void drawGauge(Player player, GuiGraphics graphics, int xOffset, int yOffset)
    {
        super.drawGauge(player, graphics, xOffset, yOffset);

        // Centred on xOffset + 16 and drawn 15 pixels above the gauge.
        String roots = "+" + this.held;
        Minecraft client = Minecraft.m_91087_();
        RendererHelper.drawStringWithBorder(client.f_91062_, graphics, roots,
                xOffset + 16 - client.f_91062_.m_92895_(roots) / 2, yOffset - 15, PALE);
    }

    @Override
    public void saveAdditional(CompoundTag nbt)
    {
        super.saveAdditional(nbt);
        nbt.m_128405_("soulsMax", this.souls);
        nbt.m_128405_("soulsHeld", this.held);
    }

    @Override
    public void loadAdditional(CompoundTag nbt)
    {
        super.loadAdditional(nbt);
        // Tags without "soulsMax" keep the defaults. "soulsHeld" is read only together with it.
        if (nbt.m_128441_("soulsMax"))
        {
            this.souls = nbt.m_128451_("soulsMax");
            this.held = nbt.m_128451_("soulsHeld");
        }
    }
}
