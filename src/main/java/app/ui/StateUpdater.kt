package app.ui

class StateUpdater(private val number: Int, private val mode: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> {
                return (value as AppUiState).copy(
                    countdownText = (number.minus(1)).toString(),
                )
            }

            else -> {
                return (value as AppUiState).copy(
                    colorIndex = number,
                )
            }
        }
    }

}
