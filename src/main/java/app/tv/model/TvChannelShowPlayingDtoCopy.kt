package app.tv.model

/**
 * Kotlin's copy with named arguments for the Java TvChannelShowPlayingDto; every field not named
 * keeps its value.
 */
fun TvChannelShowPlayingDto.copy(
    currentProgramTitle: String = this.currentProgramTitle,
    currentProgramInfo: String = this.currentProgramInfo,
    showUrl: String = this.showUrl,
    currentProgramStartTime: Long = this.currentProgramStartTime,
    futureProgramTitle: String = this.futureProgramTitle,
    futureProgramStartTime: Long = this.futureProgramStartTime
): TvChannelShowPlayingDto = TvChannelShowPlayingDto(
    currentProgramTitle, currentProgramInfo, showUrl, currentProgramStartTime, futureProgramTitle,
    futureProgramStartTime
)
