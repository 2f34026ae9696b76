/*
 * Turns the user into the gigantea morph after a short charge, on top of the timed size-form base
 * class. On the server, a use while out of form does not switch at once: dispatchUseEvents starts
 * a 20-tick charge with an animation and chain sounds. The charge's end event calls stand, which
 * checks again and only then hands the use to the base class. Uses while in form, or on the
 * client, go straight to the base. Stat modifiers are set once in the constructor, and onTaken and
 * onLeft add the diamond armour bonus and the effects.
 */
package com.garrezo.inomissing.abilities.jarajara;

import com.garrezo.akumalib.api.abilities.TimedSizeFormAbility;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.morphs.GiantRoom;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;

/**
 * Jara Jara no Mi : Gigantea.
 *
 * <p>Twice as large, with heavier punches, armour, knockback resistance and slower
 * movement (all through the shared {@link MorphStats}). The body takes shape after a
 * 1 second charge. Diamond chains add extra armour while gigantea holds.
 */
public class GiganteaAbility extends TimedSizeFormAbility<GiganteaAbility.Size> {

    public static final float SCALE = 2.0F;
    /**
     * Ticks at 20 per second, so one second; it sets both the real charge length and the charge
     * tooltip.
     */
    public static final int CAST_TICKS = 20;

    public static final double ARMOR = 16;
    public static final double TOUGHNESS = 7;
    public static final double PUNCH = 8;
    public static final double KNOCKBACK_RESISTANCE = 0.6;
    /**
     * MULTIPLY_TOTAL multiplies the final speed by 1 + amount, so a base of 0.1 becomes 0.1 × 0.85
     * = 0.085.
     */
    public static final double SLOWER = -0.15;

    /**
     * A fixed id, handed to the base class through sizeBonusId, so the diamond armour modifier
     * always carries the same identity.
     */
    private static final UUID DIAMOND_BONUS = UUID.fromString("2b8e6a51-0f4c-4d92-a7e3-9c1d5b6f8e24");

    private static final Component STAT_SIZE = MissingRegistry.stat("size", "Size");

    /**
     * The only size, so each hook that takes a Size gets GIGANTEA; it supplies the form's name,
     * hold and full cooldown.
     */
    public enum Size implements TimedSizeFormAbility.Size {
        GIGANTEA;

        private static final Component NAME = Component.m_237115_(MissingRegistry.registerAbilityName("gigantea.form", "Gigantea"));

        public Component displayName() {
            return NAME;
        }

        public int hold() {
            return 500;
        }

        public float cooldown() {
            return 3000f;
        }
    }

    /**
     * The cooldown tooltip shows a range from 3000 × 0.3 = 900 up to 3000, and the 0.3 matches
     * leastCooldownShare.
     */
    public static final RegistryObject<AbilityCore<GiganteaAbility>> INSTANCE =
            MissingRegistry.registerAbility("gigantea", "Gigantea", (abilityId, name) -> new AbilityCore.Builder<>(abilityId, name,
                    AbilityCategory.DEVIL_FRUITS, GiganteaAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId,
                            ImmutablePair.<String, Object>of("The user wraps chains round their whole body, a"
                                            + " hard armour, and a body twice as big. Their punches are heavier,"
                                            + " they are harder to push and a little slower.", null),
                            ImmutablePair.<String, Object>of("Diamond chains make the armour 50% stronger.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            (entity, ability) -> Size.GIGANTEA.displayName().m_6881_().m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                            CooldownComponent.getTooltip(Size.GIGANTEA.cooldown() * 0.3F, Size.GIGANTEA.cooldown()),
                            ChargeComponent.getTooltip(CAST_TICKS),
                            ContinuousComponent.getTooltip(Size.GIGANTEA.hold()),
                            (entity, ability) -> new AbilityStat.Builder(STAT_SIZE, SCALE).withSign("x").withBuff(true).build().getStatDescription())
                    .addGoalWrapper(ZoanForms.Hold::new)
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/gigantea.png"))
                    .build("inomissing"));

    private final AnimationComponent animationComponent;
    private final ChargeComponent castComponent;

    public GiganteaAbility(AbilityCore<GiganteaAbility> core) {
        super(core, Size.class);
        this.animationComponent = new AnimationComponent(this);
        // stand runs when the charge ends, so the form is only taken after the full charge.
        this.castComponent = new ChargeComponent(this, false).addEndEvent(this::stand);
        this.addComponents(this.animationComponent, this.castComponent);
        this.addCanUseCheck(GiantRoom.forNpc(MissingMorphs.JARA_GIGANTEA));

        // Registers the punch, armour, toughness, knockback resistance and speed modifiers on the
        // inherited stats component under the "Gigantea" name.
        MorphStats.on(this.statsComponent, INSTANCE, "Gigantea")
                .punch(PUNCH)
                .armor(ARMOR)
                .armorToughness(TOUGHNESS)
                .knockbackResistance(KNOCKBACK_RESISTANCE)
                .movementSpeed(SLOWER, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    /**
     * Reads the base class's taken flag, not the entity's current morph; inForm checks the morph
     * instead.
     */
    public boolean isGigantea() {
        return this.isTaken();
    }

    /**
     * Whether this entity is currently in the gigantea morph.
     */
    public static boolean inForm(LivingEntity entity) {
        // True only when the current morph is the very same registered gigantea instance; a
        // missing capability or no morph gives false.
        return DevilFruitCapability.get(entity).flatMap(IDevilFruit::getCurrentMorph)
                .filter(morph -> morph == MissingMorphs.JARA_GIGANTEA.get()).isPresent();
    }

    @Override
    public void dispatchUseEvents(LivingEntity entity) {
        // While the charge runs, further uses are ignored, so a second press neither restarts the
        // charge nor reaches the base dispatch early.
        if (this.castComponent.isCharging()) return;

        // Forming starts a 1 second charge with an animation and chain sounds; the body
        // takes shape when the charge ends.
        if (!entity.m_9236_().m_5776_() && !this.isTaken()) {
            this.castComponent.startCharging(entity, CAST_TICKS);
            if (!this.castComponent.isCharging()) return; // cancelled outright

            this.animationComponent.start(entity, MissingAnimations.JARA_GIGANTEA, 24);
            JaraHelper.jangle(entity, 0.6f);
            return;
        }

        super.dispatchUseEvents(entity);
    }

    private void stand(LivingEntity entity, IAbility ability) {
        // The entity may have died, been removed or entered the form during the charge, so each is
        // checked again before the base class runs.
        if (entity.m_9236_().m_5776_() || !entity.m_6084_() || entity.m_213877_() || this.isTaken()) return;
        super.dispatchUseEvents(entity);
    }

    // ---- the timed-form contract --------------------------------------------------------

    protected UUID sizeBonusId() {
        // With sizeBonusName, the id and name the base class is given for this form's bonus
        // modifier.
        return DIAMOND_BONUS;
    }

    protected String sizeBonusName() {
        return "Gigantea Diamond";
    }

    @Override
    protected MorphInfo morphOf(Size size) {
        // There is only one size, so this always gives the gigantea morph.
        return MissingMorphs.JARA_GIGANTEA.get();
    }

    protected float leastCooldownShare() {
        // The smallest share of the full cooldown charged when the form ends.
        return 0.3F;
    }

    /**
     * Diamond chains add armour while the form holds; sparks and chain sounds mark the
     * change.
     */
    @Override
    protected void onTaken(LivingEntity entity, Size size) {
        // Adding 8 to the armour attribute turns the form's 16 armour into 24, the 50% gain the
        // description gives for diamond.
        if (JaraHelper.material(entity) == JaraMaterial.DIAMOND) {
            this.bonus(entity, Attributes.f_22284_, 8, AttributeModifier.Operation.ADDITION);
        }

        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            // The sparks start at half the entity's height and spread as wide as its bounding box.
            JaraHelper.sparks(serverLevel, entity, entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0),
                    24, entity.m_20205_());
            // Uses a null player, so the sound is sent to every nearby client, the user included.
            serverLevel.m_5594_(null, entity.m_20183_(),
                    SoundEvents.f_11672_, SoundSource.PLAYERS, 1.6f, 0.5f);
            serverLevel.m_5594_(null, entity.m_20183_(),
                    SoundEvents.f_11745_, SoundSource.PLAYERS, 1.6f, 0.5f);
        }
    }

    @Override
    protected void onLeft(LivingEntity entity, Size size) {
        // Only the server plays the sound, because the null player already sends it to nearby
        // clients.
        if (!entity.m_9236_().m_5776_()) {
            entity.m_9236_().m_5594_(null, entity.m_20183_(),
                    SoundEvents.f_11794_, SoundSource.PLAYERS, 1.4f, 0.7f);
        }
    }
}
