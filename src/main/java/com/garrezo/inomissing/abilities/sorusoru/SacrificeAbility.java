/*
 * Defines a Soru ability that burns one more soul per use, up to MOST, and turns the burnt count
 * into extra attack damage and size. onUse refuses at the cap. Otherwise it calls SoruSouls.spend
 * and SoruSouls.release with TIME, then apply, which reads the count back through SoruSouls.outIn.
 * apply is public and static so other code can re-sync the modifiers at any time. The shared state
 * lives in SoruSouls under SLOT and in the two attribute modifiers keyed by fixed UUIDs.
 */
package com.garrezo.inomissing.abilities.sorusoru;

import com.garrezo.akumalib.init.AkumaAttributes;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Sacrifice.
 *
 * <p>The user burns one soul to gain attack damage and size for {@value #TIME}
 * ticks. Each use burns one more, up to {@value #MOST}.</p>
 */
public class SacrificeAbility extends Ability {

    /**
     * Key under which SoruSouls records this ability's souls; it also builds the registry id, the
     * stat keys and the icon path.
     */
    public static final String SLOT = "soru_sacrifice";

    /** Most souls burnt at once. */
    public static final int MOST = 5;

    /**
     * Bonus per burnt soul: at 3 souls apply sets +6.0 attack damage and +0.3 size.
     */
    public static final double STRENGTH = 2.0D;
    public static final double SIZE = 0.1D;
    /**
     * Passed to SoruSouls.release, and shown in the tooltip as 600 / 20 = 30 with an "s" unit.
     */
    public static final int TIME = 600;

    /**
     * Cooldown after a successful use; a use refused at the cap starts a shorter 10.0 cooldown
     * instead.
     */
    private static final float COOLDOWN = 20.0F;

    /**
     * Fixed IDs let modifier() find its own earlier modifier and replace it rather than add
     * another on each call; the two IDs must stay distinct so strength and size do not overwrite
     * each other.
     */
    private static final java.util.UUID STRENGTH_ID = java.util.UUID.fromString("5f0b7a1e-9c2d-4e8b-a3f6-2d71c8e4b902");

    private static final java.util.UUID SIZE_ID = java.util.UUID.fromString("5f0b7a1e-9c2d-4e8b-a3f6-2d71c8e4b903");

    /**
     * Stat labels keyed from SLOT plus a suffix, read by the advanced tooltip lines below.
     */
    private static final Component STAT_STRENGTH = MissingRegistry.stat(SacrificeAbility.SLOT + "_strength", "Attack Damage per Soul");
    private static final Component STAT_SIZE = MissingRegistry.stat(SacrificeAbility.SLOT + "_size", "Size per Soul");
    private static final Component STAT_MOST = MissingRegistry.stat(SacrificeAbility.SLOT + "_most", "Souls Burnt at Most");
    private static final Component STAT_TIME = MissingRegistry.stat(SacrificeAbility.SLOT + "_time", "Lasts");

    /**
     * Registers the core with a two-line description and an advanced tooltip; the size stat is
     * shown as (int) (0.1 * 100) = 10 with a % unit.
     */
    public static final RegistryObject<AbilityCore<SacrificeAbility>> INSTANCE = MissingRegistry.registerAbility(SacrificeAbility.SLOT, "Sacrifice", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, (core) -> new SacrificeAbility(core))
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, new Pair[]{
                    ImmutablePair.of("The user burns one soul to get stronger and bigger for a while. Each use burns one more soul, up to " + SacrificeAbility.MOST, null),
                    ImmutablePair.of("The stolen souls are burnt first and the user's own only when they have no stolen soul left. Burning their own souls lowers their max health until it ends, and the last soul can never be burnt", null)}))
            .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(SacrificeAbility.COOLDOWN),
                    (player, ability) -> new AbilityStat.Builder(STAT_STRENGTH, (float) SacrificeAbility.STRENGTH).withSign("+").withBuff(true).build().getStatDescription(),
                    (player, ability) -> new AbilityStat.Builder(STAT_SIZE, (int) (SacrificeAbility.SIZE * 100)).withSign("+").withUnit(Component.m_237113_("%")).withBuff(true).build().getStatDescription(),
                    (player, ability) -> new AbilityStat.Builder(STAT_MOST, SacrificeAbility.MOST).build().getStatDescription(),
                    (player, ability) -> new AbilityStat.Builder(STAT_TIME, SacrificeAbility.TIME / 20).withUnit(Component.m_237113_("s")).build().getStatDescription()})
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/" + SacrificeAbility.SLOT + ".png"))
            .build("inomissing"));

    public SacrificeAbility(AbilityCore<SacrificeAbility> core) {
        super(core);
        // Use is refused with the last_soul message whenever SoruSouls.canSpend is false; onUse
        // itself does not repeat this check.
        this.addCanUseCheck((player, ability) -> SoruSouls.canSpend(player) ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.soru.last_soul")));
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity player, IAbility ability) {
        Level level = player.m_9236_();

        // Soul state, modifiers, particles and sounds are handled only on a ServerLevel; any other
        // level returns without starting a cooldown.
        if (!(level instanceof ServerLevel)) {
            return;
        }

        ServerLevel serverLevel = (ServerLevel) level;

        // No more than MOST souls can be burnt at once.
        if (SoruSouls.outIn(player, SacrificeAbility.SLOT) >= SacrificeAbility.MOST) {
            WyHelper.sendMessage(player, Component.m_237115_("ability.inomissing.soru.sacrifice_most"));
            // At the cap no soul is spent and only a 10.0 cooldown starts; with 5 burnt, outIn
            // returns 5, which is not below MOST.
            this.cooldownComponent.startCooldown(player, 10.0F);

            return;
        }

        // Spend comes before release, and both come before apply, so apply reads the count after
        // this use's soul has been recorded.
        SoruSouls.spend(player, SacrificeAbility.SLOT);

        SoruSouls.release(player, SacrificeAbility.SLOT, SacrificeAbility.TIME);
        SacrificeAbility.apply(player);

        // Burst of 40 particles at the user's x and z, raised by half of the value from m_20206_.
        ParticleBursts.burst(serverLevel, MissingParticles.SORU, player.m_20185_(), player.m_20186_() + player.m_20206_() * 0.5D, player.m_20189_(), 40, 0.5D, 0.8D, 0.5D, 0.08D);

        serverLevel.m_5594_(null, player.m_20183_(), SoundEvents.f_12404_, SoundSource.PLAYERS, 2.0F, 0.5F);
        serverLevel.m_5594_(null, player.m_20183_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 1.0F, 0.6F);

        // The full cooldown starts only on this path, after a soul was burnt.
        this.cooldownComponent.startCooldown(player, COOLDOWN);
    }

    /**
     * Sets the attack damage and size modifiers to match the souls currently burnt.
     *
     * <p>A modifier already at the right amount is left alone; otherwise it is
     * replaced, or removed when no soul is burnt.</p>
     */
    public static void apply(LivingEntity player) {
        // Called from onUse, from the periodic tick handler and from letGo, so the modifiers
        // follow the burnt count wherever it changes; both amounts scale linearly, e.g. 4 souls
        // give 8.0 and 0.4.
        int souls = SoruSouls.outIn(player, SacrificeAbility.SLOT);

        modifier(player, Attributes.f_22281_, SacrificeAbility.STRENGTH_ID, "Soru sacrifice", SacrificeAbility.STRENGTH * souls);
        modifier(player, AkumaAttributes.SIZE.get(), SacrificeAbility.SIZE_ID, "Soru sacrifice size", SacrificeAbility.SIZE * souls);
    }

    /**
     * Returns early when the entity has no instance for the attribute. Each amount is always
     * computed as a constant times the count, so the exact double comparison matches on repeat
     * calls and an unchanged count causes no remove-and-add.
     */
    private static void modifier(LivingEntity player, Attribute attribute, java.util.UUID id, String name, double amount) {
        AttributeInstance instance = player.m_21051_(attribute);

        if (instance == null) {
            return;
        }

        AttributeModifier existing = instance.m_22111_(id);

        if (existing != null && existing.m_22218_() == amount) {
            return;
        }

        // Removes by ID whether or not a modifier existed, so an amount of zero or less, as when
        // no soul is burnt, leaves no modifier.
        instance.m_22120_(id);

        if (amount > 0.0D) {
            instance.m_22118_(new AttributeModifier(id, name, amount, AttributeModifier.Operation.ADDITION));
        }
    }
}
