package com.garrezo.inomissing.abilities.utauta;

import com.garrezo.akumalib.api.abilities.GaugePassiveAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;

/**
 * Uta's voice as a gauge: dreams spend it, and it refills while the user is not singing.
 */
public class UtaVoiceAbility extends  GaugePassiveAbility {
    /**
     * The gauge's full value, and the least needed to start singing
     */
    public static final float MAX = 100, TO_SING = 30;

    /** A full voice lasts 5 minutes of dream, 10 when awakened. */
    private static final int DREAM_TICKS = 6000;
    /**
     * At REFILL per second an empty gauge takes 100 seconds to fill, while a full one drains in
     * 6000 ticks, or 12000 when awakened.
     */
    private static final int AWAKENED_DREAM_TICKS = 12000;

    /**
     * Gained every second while not singing
     */
    private static final float REFILL = 1;

    public static final RegistryObject<AbilityCore<UtaVoiceAbility>> INSTANCE = MissingRegistry.registerAbility("uta_voice", "Voice", (id, name) -> {
        var description = AbilityHelper.registerDescriptionText("inomissing", id, new Pair[] {
                ImmutablePair.of("The user's dream lasts as long as the user's voice. The dream empties the gauge and ends when it is empty, the gauge fills again over time", null),
                ImmutablePair.of("A full voice is a dream of 5 minutes (10 minutes for an awakened fruit), half that once Tot Musica is called. An empty voice is full again after 100 seconds", null),
                ImmutablePair.of("In the dream the user flies freely, the creatures taken by the song fight for the user there", null),
                ImmutablePair.of("Awakened, the user's dream abilities also work outside Uta World, Tot Musica excepted, and each one there takes a share of the voice", null)
        });
        return new AbilityCore.Builder<UtaVoiceAbility>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, UtaVoiceAbility::new)
                .addDescriptionLine(description)
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/uta_voice.png"))
                .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
                .build("inomissing");
    });

    /** Cost below one whole point, carried until it adds up to one. */
    private float owed;

    public UtaVoiceAbility(AbilityCore<UtaVoiceAbility> core) {
        super(core, MAX, MAX, "voice");
        this.addDuringPassiveEvent(this::everyTick);
    }

    private void everyTick(LivingEntity entity) {
        // Runs only on the server, once every 20 ticks.
        if (entity.m_9236_().m_5776_() || entity.f_19797_ % 20 != 0)
            return;
        // No refill while the user is singing.
        if (this.getValue() >= MAX || UtaDreams.singing(entity.m_20148_()))
            return;

        this.add(entity, REFILL);
    }

    /** Whether there is enough voice to start a dream. */
    public boolean canSing() {
        return this.getValue() >= TO_SING;
    }

    /** Spends one tick of singing, twice as much when {@code master} is set. */
    public boolean sing(LivingEntity entity, boolean master) {
        // Per tick 100 / 6000 is about 0.0167, so the gauge empties in 6000 ticks; master doubles
        // that, halving the time.
        return this.owe(entity, 100F / ((UtaHelper.isAwakened(entity) ? AWAKENED_DREAM_TICKS : DREAM_TICKS)) * (master ? 2F : 1F));
    }

    /**
     * Spends a fraction of the voice, counted in whole points so the gauge reads a whole number; {@code true} if
     * the voice held.
     */
    public boolean owe(LivingEntity entity, float amount) {
        this.owed += amount;
        // Below one point nothing is spent yet; the result only says whether voice remains.
        if (this.owed < 1)
            return this.getValue() > 0;

        var whole = this.owed;
        this.owed = 0;
        // If the gauge can't pay the whole amount, it is emptied and the dream is reported as
        // ended.
        if (!this.spend(entity, whole)) {
            this.setValue(entity, 0);
            return false;
        }
        return this.getValue() > 0;
    }

    @Override
    protected String gaugeText() {
        // Rounded, since MAX is 100 so the value reads as a percentage.
        return Math.round(this.getValue()) + "%";
    }

    protected int gaugeColour() {
        return this.canSing() ? 0xF49AC1 /* pink */ : 0x9A8FA0;
    }
}
